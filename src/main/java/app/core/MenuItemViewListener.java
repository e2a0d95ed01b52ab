/*
 * Callback pair reporting when a view is attached and when it is detached.
 */
package app.core;

import android.view.View;

interface MenuItemViewListener {
    void onAttached(View view);
    void onDetached(View view);
}
