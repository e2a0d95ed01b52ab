/*
 * Runs the BelmevikActivity creation steps first, then shows the lollipop layout.
 */
package com.belmevik.library.activity;

import android.os.Bundle;

import com.belmevik.library.R;

public class LollipopActivity extends BelmevikActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_lollipop);
    }


}
