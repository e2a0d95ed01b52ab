package com.belmevik.library.vs_battle.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * The themed dialog the battle screens build their exit and end-of-battle prompts in.
 */
public class DialogFragment extends Dialog {

    public DialogFragment(Context context, int themeResId) {
        super(context, themeResId);
    }
}
