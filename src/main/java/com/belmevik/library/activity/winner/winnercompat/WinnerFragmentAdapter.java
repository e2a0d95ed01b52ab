/*
 * Pager adapter that lays out a list of winners four to a page as a two-by-two table. Each page is
 * built in code, with one ranked item view inflated per winner. getCount and instantiateItem share
 * the page size of four. The table itself is returned as the page key, so isViewFromObject and
 * destroyItem can work on it directly.
 */
package com.belmevik.library.activity.winner.winnercompat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.List;

public class WinnerFragmentAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<Winner> mData;
    int k = 0;
    private final String TAG = "WinnerFragmentAdapter";
    /**
     * ROWS times COLS must equal the literal 4 used in getCount and instantiateItem. Changing one
     * without the others skips or repeats winners.
     */
    private static final int ROWS = 2;
    private static final int COLS = 2;
    /**
     * Reassigned for every cell in instantiateItem, so after a page is built these hold only the
     * views of its last filled cell.
     */
    ImageView ivUserImageRank;
    TextView tvUserRank, tvUserNameRank, tvWinningAmountRank;


    public WinnerFragmentAdapter(Context context, FragmentManager fm, List<Winner> modelList) {
        this.mContext = context;
        this.mData = modelList;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Computes the ceiling of size divided by four: 0 winners give 0 pages, 4 give 1, and 5 give 8
     * / 4 = 2.
     */
    @Override
    public int getCount() {
        if (mData.size() >= 4) {
            return (mData.size() + 3) / 4;
        } else {
            return (mData.size() + 3) / 4;
        }
    }

    // Each page shows up to four winners in a 2x2 table
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TableLayout tblLayout = new TableLayout(mContext);
        tblLayout.setStretchAllColumns(true);
        tblLayout.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tblLayout.setBackgroundColor(Color.WHITE);

        // For a list of 6 winners, page 1 gets startIndex 4 and endIndex min(8, 6) = 6, so only
        // its top row is filled.
        int startIndex = position * 4;
        int endIndex = Math.min(startIndex + 4, mData.size());

        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0; i < ROWS; i++) {
            TableRow tr = new TableRow(mContext);
            tr.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            tr.setGravity(Gravity.CENTER);

            for (int j = 0; j < COLS; j++) {
                // Cells are filled row by row: cell (1, 0) on page 1 maps to 4 + 2 + 0 = 6.
                int index = startIndex + (i * COLS) + j;

                if (index < endIndex) {
                    Winner w = mData.get(index);

                    // The view is inflated with no parent, so the layout's root layout_ attributes
                    // are not applied and the table row decides the cell's size.
                    View v = inflater.inflate(R.layout.sdk_item_winner_with_rank, null, false);

                    ivUserImageRank = v.findViewById(R.id.ivUserImageRank);
                    tvUserRank = v.findViewById(R.id.tvUserRank);
                    tvUserNameRank = v.findViewById(R.id.tvUserNameRank);
                    tvWinningAmountRank = v.findViewById(R.id.tvWinningAmountRank);

                    // An empty money string means a coin prize. Otherwise the string must parse as
                    // a double, and a non-numeric value throws NumberFormatException here.
                    if (w.getMoney().equals("")) {
                        tvWinningAmountRank.setText(w.getCoins() + " coins");
                    } else {
                        tvWinningAmountRank.setText(mContext.getString(R.string.sdk_price,
                                AndroidUtils.formatDoubleData(Double.valueOf(Double.parseDouble(w.getMoney())))));
                    }
                    tvUserNameRank.setText(w.getUser().getFirstName());
                    // With no profile image, no Glide request is made and the image view keeps
                    // whatever the layout sets.
                    if (w.getUser().getProfileImage() != null) {
                        GlideHelper.setImageWithURlDrawable(mContext, w.getUser().getProfileImage(), ivUserImageRank, R.drawable.sdk_img_user_avatar);
                    }
                    Logger.e(TAG, "item.getUser().getProfileImage()" + w.getUser().getProfileImage());

                    // Rank counts across pages, so the first cell of page 1 shows 5.
                    tvUserRank.setText("" + (index + 1));

                    tr.addView(v);
                } else {
                    // Empty cells get a blank TextView so each row keeps two children and the
                    // stretched columns stay aligned.
                    TextView tv = new TextView(mContext);
                    tv.setText(" ");
                    tr.addView(tv);
                }
            }

            tblLayout.addView(tr);
        }

        container.addView(tblLayout);
        return tblLayout;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
