/*
 * Dialog with no title that shows the app icon and the daily and mega prize amounts read from
 * cached master data. The window has a transparent background, fills the screen width and sizes
 * its height to the content.
 */
package com.belmevik.library.activity.viaTaskbucksAndDataback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;

public class DialogViaDataback extends Dialog {

    Context context;
    TextView tv_databack_dailyPrice,tv_databack_megaPrice;
    String money="";
    String megaQuizAmount="";



    public DialogViaDataback(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_sdk_via_databack);




        if(getWindow()!=null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The size is applied after the content view is set, so the dialog spans the full
            // width and wraps its height.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }

        initUi();


    }





    private void initUi(){
        GlideHelper.setImageDrawable(context, R.drawable.sdk_icon, (ImageView)findViewById(R.id.iv_appIcon));
        tv_databack_dailyPrice = findViewById(R.id.tv_taskbucks_dailyPrice);
        tv_databack_megaPrice = findViewById(R.id.tv_taskbucks_megaPrice);

        // When master data or its quiz section is null, both price views keep the layout text; a
        // missing mega amount shows the rupee sign alone.
        MasterDataHolder holder=  AndroidUtils.getMasterData(context);
        if(holder!=null&& holder.getQuiz()!=null) {
            if(holder.getQuiz().getLiveQuizAmount()!=null){
                money =  holder.getQuiz().getLiveQuizAmount();

            }
            if(money!=null){

                tv_databack_dailyPrice.setText("₹" + money);

            }

            if(holder.getQuiz().getMegaQuizAmount()!=null){
                megaQuizAmount =  holder.getQuiz().getMegaQuizAmount();

            }
            if(holder.getQuiz()!=null){

                tv_databack_megaPrice.setText("₹" + megaQuizAmount);

            }



        }


    }



}
