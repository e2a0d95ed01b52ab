/*
 * Supplies a MenuBuilder's items to a popup list, reading either the visible items or the
 * non-action items depending on a constructor flag. The menu's expanded item is left out of the
 * list: checkedIndex holds its position, getCount subtracts one, and itemAt shifts every later
 * position up by one. notifyDataSetChanged recomputes checkedIndex before it notifies observers,
 * so counts and lookups match the menu's current items.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vungle.warren.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    /**
     * Layout inflated for each new row when no view is available for reuse.
     */
    private static int itemLayout = R.layout.abc_popup_menu_item_layout;
    private final LayoutInflater inflater;
    private final boolean visibleItemsOnly;
    /**
     * -1 means no item is hidden; otherwise this is the index in the underlying list that is
     * skipped.
     */
    private int checkedIndex = -1;
    public MenuBuilder menu;
    /**
     * When set, every row view is cast to IconMenuItemView, so the inflated layout must produce
     * that type.
     */
    boolean forceShowIcon;

    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    public MenuItemAdapter(MenuBuilder menu, LayoutInflater inflater, boolean showItemsViaExpandsAndNavigation) {
        visibleItemsOnly = showItemsViaExpandsAndNavigation;
        this.inflater = inflater;
        this.menu = menu;
        updateCheckedIndex();
    }

    @Override
    public final int getCount() {
        ArrayList items;
        if (visibleItemsOnly) {
            MenuBuilder builder = this.menu;
            // Visible items are refreshed before they are read, so the count reflects current
            // visibility.
            builder.refreshVisibleItems();
            items = builder.visibleItems;
        } else {
            items = this.menu.getNonActionItems();
        }

        // For example, 5 items with the expanded item at index 2 give a count of 4.
        return this.checkedIndex < 0 ? items.size() : items.size() - 1;
    }

    public final MenuItemImpl itemAt(int position) {
        ArrayList items;
        if (visibleItemsOnly) {
            MenuBuilder builder = this.menu;
            builder.refreshVisibleItems();
            items = builder.visibleItems;
        } else {
            items = this.menu.getNonActionItems();
        }

        // Skip over the expanded item, which is hidden from the list
        int index;
        // With checkedIndex 2, position 2 maps to index 3, while position 1 stays at index 1.
        if (checkedIndex >= 0 && position >= checkedIndex) {
            index = position + 1;
        } else {
            index = position;
        }

        return (MenuItemImpl) items.get(index);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when there is none.
        View view = convertView;
        if (convertView == null) {
            view = this.inflater.inflate(itemLayout, parent, false);
        }

        // The inflated layout must implement MenuViews.ItemView, or this cast throws
        // ClassCastException.
        MenuViews.ItemView itemView = (MenuViews.ItemView) view;
        if (this.forceShowIcon) {
            ((IconMenuItemView) view).setForceShowIcon(true);
        }

        itemView.initialize(this.itemAt(position));
        return view;
    }

    /**
     * Stores the expanded item's index among the adapter's items, or -1 if nothing is expanded or it is
     * not found.
     */
    private void updateCheckedIndex() {
        MenuItemImpl expanded = this.menu.expandedItem;
        if (expanded != null) {
            ArrayList items;
            if (visibleItemsOnly) {
                MenuBuilder builder = this.menu;
                builder.refreshVisibleItems();
                items = builder.visibleItems;
            } else {
                items = this.menu.getNonActionItems();
            }
            int index = 0;

            for (int count = items.size(); index < count; ++index) {
                // Items are compared by identity, not by equals.
                if ((MenuItemImpl) items.get(index) == expanded) {
                    this.checkedIndex = index;
                    return;
                }
            }
        }

        this.checkedIndex = -1;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Recomputing first means observers that call getCount during the notification see the
        // updated hidden index.
        this.updateCheckedIndex();
        super.notifyDataSetChanged();
    }
}
