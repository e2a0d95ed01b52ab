/*
 * Lists strings in a RecyclerView where the row count is one less than the list size, so the last
 * entry is never bound. Row 0 hides its bullet layout while later rows show it, and each row's
 * text is the entry at the same index.
 */
package com.belmevik.library.dialog.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevik.library.R;

import java.util.List;

public class AdapterMegaQuiz extends RecyclerView.Adapter<AdapterMegaQuiz.ViewHolder> {

    private Context context;
    private List<String> arr;

    public AdapterMegaQuiz(Context context, List<String> arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Visibility is set on both branches because rows are recycled. Without the VISIBLE
            // reset, a view first used for row 0 would keep its bullet hidden.
            if (position == 0) {
                holder.linearPointOne.setVisibility(View.GONE);
            } else {
                holder.linearPointOne.setVisibility(View.VISIBLE);
                if (position ==  arr.size() )  {
                }
            }
            holder.tvText.setText(arr.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_mega_quiz_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A list of four strings reports three rows, with indices 0 to 2.
        if (arr != null)
            return arr.size()-1;
        else
            return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        TextView tvOrOne;
        LinearLayout linearPointOne;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvPointOne);
            linearPointOne = itemView.findViewById(R.id.linearPointOne);
        }
    }
}
