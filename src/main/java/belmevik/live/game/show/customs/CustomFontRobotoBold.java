/*
 * Applies the Roboto Bold typeface from the app assets to a text view, whichever of the three
 * constructors inflates it. Each constructor ends in init, which loads the font once and shares it
 * with every later instance.
 */
package belmevik.live.game.show.customs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belmevik.library.utils.Logger;

/**
 * Text view drawn in Roboto Bold (assets/fonts/roboto.bold.ttf).
 */
public class CustomFontRobotoBold extends AppCompatTextView {
    private static final String TAG = CustomFontRobotoBold.class.getSimpleName();
    /**
     * Loaded once per process and shared by all instances; it stays null until a load succeeds.
     */
    private static Typeface typeface;

    public CustomFontRobotoBold(Context context) {
        super(context);
        init();
    }

    public CustomFontRobotoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontRobotoBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Skipped in the layout editor, where isInEditMode is true. If loading throws, the view keeps
     * its default font, the error is logged, and the next instance retries because typeface is
     * still null.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto.bold.ttf");
            }
            setTypeface(typeface);
        } catch (RuntimeException e) {
            Logger.e(TAG, "typeface not applied " + e.getMessage());
        }
    }
}
