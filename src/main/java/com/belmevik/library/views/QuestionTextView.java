/*
 * Runs the same language font lookup as AppTextView, then turns off text selection and long press
 * on the question.
 */
package com.belmevik.library.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.Logger;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Question text in the font of the selected SDK language. The text cannot be selected or copied.
 */
public class QuestionTextView extends AppCompatTextView {
    private static final String TAG = QuestionTextView.class.getSimpleName();

    public QuestionTextView(Context context) {
        super(context);
        init();
    }

    public QuestionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        try {
            Belmevik belmevik = Belmevik.getInstance();
            String fontName = belmevik.getBelmevikLanguage() == Belmevik.BelmevikLanguage.HINDI ? "hindi.ttf" : "others.ttf";
            Typeface typeface = belmevik.getTypeface(fontName);
            if (typeface != null) {
                // The current style carries over, or NORMAL when no typeface is set.
                setTypeface(typeface, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
            }
        } catch (IllegalStateException e) {
            // Logged only; the code still goes on to turn off selection below.
            Logger.e(TAG, "typeface not applied " + e.getMessage());
        }
        // These two calls run after the try block, so selection and long press are off even when
        // the font lookup failed.
        setTextIsSelectable(false);
        setLongClickable(false);
    }
}
