/*
 * Shows each string of an array as one row in a RecyclerView. It inflates the today-game item
 * layout and writes the entry at the same index into the row's tvPointOne text view.
 */
package com.belmevik.library.dialog.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.R;

public class AdapterTodayGame extends RecyclerView.Adapter<AdapterTodayGame.ViewHolder> {

    private Context context;
    private String[] arr;

    public AdapterTodayGame(Context context, String[] arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_item_today_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Exceptions during a bind are printed and swallowed, so one bad row does not stop the
            // list from rendering.
            holder.tvText.setText(arr[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array means zero rows.
        if (arr != null)
            return arr.length;
        else
            return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        /**
         * The text view is found once, when the holder is created, rather than on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvPointOne);
        }
    }
}
