/*
 * Supplies a list of Winner entries to a grid. The count, item and id come straight from the list
 * and the position. Each cell's view is inflated from the ranked-winner layout only when no
 * recycled view is passed in.
 */
package com.belmevik.library.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;

import java.util.ArrayList;

class GridViewAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show in the grid.
     */
    ArrayList<Winner> winnerData = new ArrayList<>();
    private Context context;

    public GridViewAdapter(Context context, ArrayList<Winner> winnerData) {

        this.context = context;
        this.winnerData = winnerData;
    }

    @Override
    public int getCount() {
        return winnerData.size();
    }

    @Override
    public Object getItem(int position) {
        return winnerData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused as is. Passing false to inflate leaves attaching the view to
        // the grid itself.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.sdk_item_winner_with_rank, parent, false);

        }
        getItem(position);

        return convertView;
    }
}
