package com.tellalin.nexagemraid;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * Transparent layout that takes focus so it can intercept the Back key
 * release before the IME and hand it to {@link #onBackKeyPressed()}.
 */
public class TellalinMRAIDCustomLayout extends RelativeLayout{

    /**
     * Focus is requested on creation so that pre-IME key events reach this layout.
     */
    public TellalinMRAIDCustomLayout(final Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        requestFocus();
    }

    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        // Only the Back release is routed here; the press and all other keys dispatch normally.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return onBackKeyPressed();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Return true to consume Back; false passes it on.
     */
    protected boolean onBackKeyPressed() {
        return false;
    }
}
