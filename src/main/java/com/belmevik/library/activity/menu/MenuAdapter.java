/*
 * Binds each NavDrawerItem of the list given to the constructor to a drawer row, reusing a
 * recycled row view when the list passes one in. The layout id 0 given to ArrayAdapter is not used
 * by this getView, which inflates its own row layout.
 */
package com.belmevik.library.activity.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Rows of the dashboard's drawer: icon, title, an optional subtitle and an optional divider.
 */
public class MenuAdapter extends ArrayAdapter<NavDrawerItem> {

    public MenuAdapter(Context context, ArrayList<NavDrawerItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so a new one is inflated with parent
        // for its layout params but not attached, since the list attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sdk_item_drawer_menu, parent, false);
        }
        NavDrawerItem item = getItem(position);
        ImageView ivMenuIcon = convertView.findViewById(R.id.ivMenuIcon);
        TextView tvMenuTitle = convertView.findViewById(R.id.tvMenuTitle);
        TextView tvMenuSubtitle = convertView.findViewById(R.id.tvMenuSubtitle);
        View viewMenuDivider = convertView.findViewById(R.id.viewMenuDivider);
        ivMenuIcon.setImageResource(item.getImageRes());
        tvMenuTitle.setText(item.getTitle());
        // Visibility is set on every call, not only in the visible case, because a reused row may
        // still show the subtitle or divider of the item it held before.
        tvMenuSubtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
        tvMenuSubtitle.setText(item.getSubtitle());
        viewMenuDivider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
