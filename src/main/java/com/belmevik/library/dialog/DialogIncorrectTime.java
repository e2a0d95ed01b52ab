/*
 * Shows a title-less dialog with a transparent window background, a warning message passed in by
 * the caller, and one button that closes it. The message is stored at construction and set on the
 * layout's text view in onCreate.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmevik.library.R;

public class DialogIncorrectTime extends Dialog {
    Context context;
    private final String textToShow;
    WebView webViewGameRule;

    public DialogIncorrectTime(Context context, String textToShow) {
        super(context);
        this.context = context;
        this.textToShow = textToShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            // Transparent so only the layout's own background shows, not the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_warning);
        TextView warningText = findViewById(R.id.tv_dialogWarningText);
        warningText.setText(textToShow);
        findViewById(R.id.tv_dialogWarningButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
