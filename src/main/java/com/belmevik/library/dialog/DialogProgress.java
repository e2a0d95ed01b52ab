/*
 * Shows a progress dialog with a spinning WhorlView and a line of text beneath it. The text is
 * either a caller-supplied message or, when showText is set, a loading string whose "10 Coins"
 * part setTvColors draws bold in the coin colour. showSelectedText reapplies that styled loading
 * text after the dialog has been created.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.widget.circleindicator.WhorlView;

public class DialogProgress extends Dialog {
    /**
     * When true, the loading string and the coin highlight override any custom message.
     */
    boolean showText;
    Context context;
    TextView textView;
    String message;

    public DialogProgress(Context context, boolean showText) {
        super(context);
        this.showText = showText;
        this.context = context;
    }

    public DialogProgress(Context context, boolean showText, String message) {
        this(context, showText);
        // The message is applied only in onCreate, so it must be set before the dialog is first
        // shown.
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sdk_progress);

        textView = findViewById(R.id.tvPleaseWait);
        if (message != null) {
            textView.setText(message);
        }
        // This runs after the custom message is set, so with showText true the message is
        // replaced.
        if (showText){
            textView.setText(R.string.sdk_please_wait_loading);
            // Context.getColor exists from API 23, and ContextCompat covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextColor(context.getColor(R.color.sdk_blackColor));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.sdk_blackColor));
            }

            setTvColors(textView, "10 Coins");
        }

        if (getWindow() != null) {
            // The window spans the full width, and its height fits the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WhorlView mProgress = findViewById(R.id.whorlView);
            // The spinner is started only when a window exists.
            mProgress.start();
        }
    }
    /**
     * Looks the view up again, so it relies on onCreate having set the layout, and it does nothing
     * when showText is false.
     */
    public void showSelectedText(boolean show){
        if(showText) {
            textView = findViewById(R.id.tvPleaseWait);
            textView.setText(R.string.sdk_please_wait_loading);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextColor(context.getColor(R.color.sdk_blackColor));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.sdk_blackColor));
            }

            setTvColors(textView, "10 Coins");
        }
    }

    /**
     * Styles the first occurrence of value in the text already on tv. For example, with the text
     * "Wait 10 Coins", indexOf gives 5, so both spans cover 5 to 13 because value has 8
     * characters.
     */
    private void setTvColors(TextView tv, String value){
        String msg = tv.getText().toString();
        SpannableString spannableString = new SpannableString(msg);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_coin_color));
        int indexOfColor = msg.indexOf(value);
        // Exclusive-exclusive means text inserted at either edge of the range is not coloured.
        spannableString.setSpan(foregroundColorSpan, indexOfColor, value.length() + indexOfColor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan( boldSpan, indexOfColor, value.length() + indexOfColor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting the spannable as the text is what makes both spans show.
        tv.setText(spannableString);
    }
}
