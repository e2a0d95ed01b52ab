/*
 * Feeds a list of strings into a RecyclerView with one row per list entry. Every row after the
 * first shows its entry as a numbered line, and the first entry is never displayed.
 */
package com.belmevik.library.dialog.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.R;

import java.util.List;

public class AdapterFriendsInvite extends RecyclerView.Adapter<AdapterFriendsInvite.ViewHolder> {

    private Context context;
    private List<String> arr;

    public AdapterFriendsInvite(Context context, List<String> arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_item_invite_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Row 0 gets empty text, so numbering starts at 1 with arr.get(1); for
            // ["head","Ann","Bob"] the rows read "", "1. Ann", "2. Bob".
            if (position == 0) {
                holder.tvText.setText(("") );
            } else {
                holder.tvText.setText(position + ". " + arr.get(position));
            }
        } catch (Exception e) {
            // A failed bind is only printed, and the recycled row keeps whatever text it held
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (arr != null)
            return arr.size();
        else
            return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvMessage);
        }
    }
}
