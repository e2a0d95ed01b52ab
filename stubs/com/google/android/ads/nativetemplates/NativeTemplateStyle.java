// Stand-in for the Google native ad templates (com.google.android.ads.nativetemplates, a GitHub source
// project that no registry serves), bound to the next-gen SDK NativeAd the code passes.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public final class NativeTemplateStyle {

    float primaryTextSize;
    float tertiaryTextSize;
    ColorDrawable mainBackgroundColor;

    public static final class Builder {

        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withPrimaryTextSize(float size) {
            style.primaryTextSize = size;
            return this;
        }

        public Builder withTertiaryTextSize(float size) {
            style.tertiaryTextSize = size;
            return this;
        }

        public Builder withMainBackgroundColor(ColorDrawable background) {
            style.mainBackgroundColor = background;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
