/*
 * Runnable that first closes the holder's menu, if there is a holder, and then opens the item's
 * submenu through the given menu.
 */
package app.core;

import android.view.MenuItem;

/*package*/ final class SubMenuOpener implements Runnable {

    final MenuItem item;
    final MenuBuilder menu;
    final MenuPresenter.MenuItemHolder itemHolder;
    final MenuPresenter presenter;

    SubMenuOpener(MenuPresenter presenter,
             MenuPresenter.MenuItemHolder itemHolder,
             MenuItem item, MenuBuilder menu) {
        this.presenter = presenter;
        this.itemHolder = itemHolder;
        this.item = item;
        this.menu = menu;
    }
    @Override
    public final void run() {
        // Flag the presenter while the holder's menu is closed
        if (itemHolder != null) {
            presenter.openingSubmenu = true;
            // openingSubmenu is true only while close runs and is reset to false right after it.
            itemHolder.menu.close(false);
            presenter.openingSubmenu = false;
        }

        // A null itemHolder skips the close step, and only an enabled item that has a submenu
        // triggers performItemAction.
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, null, 4);
        }
    }
}
