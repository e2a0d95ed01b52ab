/*
 * Gives a radio button the SDK language font in every constructor, so the answer options use the
 * same font as the other text views in this package.
 */
package com.belmevik.library.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.Logger;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Answer option drawn in the font of the selected SDK language (hindi.ttf for Hindi, others.ttf otherwise).
 */
public class AppRadioButton extends AppCompatRadioButton {
    private static final String TAG = AppRadioButton.class.getSimpleName();

    public AppRadioButton(Context context) {
        super(context);
        init();
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Edit mode returns before any Belmevik call, so previews use the default font.
        if (isInEditMode()) {
            return;
        }
        try {
            Belmevik belmevik = Belmevik.getInstance();
            String fontName = belmevik.getBelmevikLanguage() == Belmevik.BelmevikLanguage.HINDI ? "hindi.ttf" : "others.ttf";
            Typeface typeface = belmevik.getTypeface(fontName);
            // A null typeface leaves the radio button's current font in place.
            if (typeface != null) {
                // The current style, or NORMAL when there is no typeface yet, is kept with the new
                // font.
                setTypeface(typeface, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
            }
        } catch (IllegalStateException e) {
            Logger.e(TAG, "typeface not applied " + e.getMessage());
        }
    }
}
