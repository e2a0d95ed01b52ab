/*
 * Guides the user to pick "Don't optimize" for this app, with two selectable rows each marked by
 * an arrow. onCreate inflates the layout, and initUi sets a transparent full-width window, loads
 * the hand and arrow images through GlideHelper, and caches the rows and arrows. It then registers
 * click handlers. Tapping a row shows that row's arrow and hides the other one, and Cancel
 * dismisses the dialog. The row and arrow fields must be assigned before onClickListener runs,
 * because it registers listeners on them and onClick toggles them.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AppPreferenceManager;

public class DialogDontOptimizeBelmevik extends Dialog implements View.OnClickListener {
    TextView tvDontOptimize,tvOptimize,tvDontOptiHeadlineOne;
    LinearLayout  ll_optimize,ll_dontOptimize;
    ImageView ivArrow_Optimize,ivArrow_dontOptimize;
    AppPreferenceManager appPreferenceManager;
    Context context;
    public DialogDontOptimizeBelmevik(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dont_optimize_belmevik);
        initUi();
    }

    private void initUi() {
        // The transparent background lets the layout's own shape show; the width matches the
        // parent and the height wraps the content.
        if(getWindow()!=null){
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Images are set into views looked up on the spot; the arrow views are looked up again
        // below to fill the fields.
        GlideHelper.setImageDrawable(context,R.drawable.sdk_show_hand_downward,(ImageView)findViewById(R.id.ivHandDownward));
        GlideHelper.setImageDrawable(context,R.drawable.sdk_right_arrow,(ImageView)findViewById(R.id.ivArrow_Optimize));
        GlideHelper.setImageDrawable(context,R.drawable.sdk_right_arrow,(ImageView)findViewById(R.id.ivArrow_dontOptimize));


        ll_optimize=findViewById(R.id.ll_optimize);
        ll_dontOptimize=findViewById(R.id.ll_dontOptimize);
        ivArrow_Optimize=findViewById(R.id.ivArrow_Optimize);
        ivArrow_dontOptimize=findViewById(R.id.ivArrow_dontOptimize);
        // Must follow the assignments above, or setOnClickListener would run on null row fields.
        onClickListener();
    }

    /**
     * Colors the first occurrence of toMatchData pale yellow. Example: data "Tap Done" with match
     * "Done" gives index 4 and a span of 4 to 8. If there is no match, indexOf returns -1 and
     * setSpan throws.
     */
    private void makeSpannable(TextView tvData,String data ,String toMatchData){
        SpannableString spannableString = new SpannableString(data);
        int index = data.indexOf(toMatchData);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_pale_yellow)), index, index + toMatchData.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvData.setText(spannableString);
    }

    /**
     * Colors "Don't" and "optimize" sky blue at their first indexOf positions in the fixed
     * sentence: "Don't" starts at 31, so its span is 31 to 36, and "optimize" starts at 37, so its
     * span is 37 to 45.
     */
    private void spanableUI() {
        SpannableStringBuilder spannablebluedontOptimize = new SpannableStringBuilder(String.valueOf("Find Belmevik Below and Tap on Don't optimize button"));
        spannablebluedontOptimize.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sdk_skyBlue)),
                String.valueOf("Find Belmevik Below and Tap on Don't optimize button").indexOf("Don't"), String.valueOf("Find Belmevik Below and Tap on Don't optimize button").indexOf("Don't") + String.valueOf("Don't").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablebluedontOptimize.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sdk_skyBlue)),
                String.valueOf("Find Belmevik Below and Tap on Don't optimize button").indexOf("optimize"), String.valueOf("Find Belmevik Below and Tap on Don't optimize button").indexOf("optimize") + String.valueOf("optimize").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDontOptiHeadlineOne.setText(spannablebluedontOptimize);

    }

    private void onClickListener() {

        // Both rows share this class's onClick; Cancel and Done get their own anonymous listeners.
        ll_optimize.setOnClickListener(this);
        ll_dontOptimize.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });

        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        // Any id other than ll_optimize takes the else branch, so this listener is attached only
        // to the two rows. INVISIBLE keeps the hidden arrow's space, so the rows do not shift.
        int id=v.getId();
        if(id==R.id.ll_optimize){
            ivArrow_Optimize.setVisibility(View.VISIBLE);
            ivArrow_dontOptimize.setVisibility(View.INVISIBLE);

        }
        else {
            ivArrow_Optimize.setVisibility(View.INVISIBLE);
            ivArrow_dontOptimize.setVisibility(View.VISIBLE);

        }
    }
}
