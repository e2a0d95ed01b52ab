// Stand-in for the Google native ad templates (com.google.android.ads.nativetemplates, a GitHub source
// project that no registry serves), bound to the next-gen SDK NativeAd the code passes.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    private NativeTemplateStyle styles;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        if (styles.mainBackgroundColor != null) {
            setBackground(styles.mainBackgroundColor);
        }
    }

    /**
     * Shows the headline and body of the ad, in the text sizes of the styles.
     */
    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(textView(nativeAd.getHeadline(), styles != null ? styles.primaryTextSize : 0));
        content.addView(textView(nativeAd.getBody(), styles != null ? styles.tertiaryTextSize : 0));
        addView(content);
    }

    private TextView textView(String text, float size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return view;
    }
}
