// Stand-in for the R class of the Vungle 6.x SDK (com.vungle.warren.R): the one id the code reads is the
// appcompat layout's, so it is taken from androidx.appcompat.R rather than fixed here.
package com.vungle.warren;

public final class R {

    public static final class layout {

        public static final int abc_popup_menu_item_layout = androidx.appcompat.R.layout.abc_popup_menu_item_layout;
    }
}
