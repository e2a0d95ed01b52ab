/*
 * Dialog with no title that shows the app icon and the daily and mega prize amounts from cached
 * master data, plus a start button that closes it. onCreate sets the transparent background, the
 * layout and the full-width size before initUi fills the views. The dialog registers itself as the
 * button's click listener.
 */
package com.belmevik.library.activity.viaTaskbucksAndDataback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;

public class DialogViaTaskbucks extends Dialog implements android.view.View.OnClickListener {
    Context context;
    TextView tv_taskbucks_dailyPrice,tv_taskbucks_megaPrice;
    String money="";
    String megaQuizAmount="";


    public DialogViaTaskbucks(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_sdk_via_taskbucks);

        if(getWindow()!=null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Set after the content view so the dialog takes the full screen width and wraps its
            // content height.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }

        initUi();


        findViewById(R.id.btn_tb_LetsStart).setOnClickListener(this);



    }




    private void initUi(){
        GlideHelper.setImageDrawable(context, R.drawable.sdk_icon, (ImageView)findViewById(R.id.iv_appIcon));
        tv_taskbucks_dailyPrice = findViewById(R.id.tv_taskbucks_dailyPrice);
        tv_taskbucks_megaPrice = findViewById(R.id.tv_taskbucks_megaPrice);
        MasterDataHolder holder=  AndroidUtils.getMasterData(context);
        // If master data or its quiz section is null, both price views keep their layout text; a
        // missing mega amount leaves the rupee sign alone.
        if(holder!=null&& holder.getQuiz()!=null) {
            if(holder.getQuiz().getLiveQuizAmount()!=null){
                money =  holder.getQuiz().getLiveQuizAmount();

            }
            if(money!=null){

                tv_taskbucks_dailyPrice.setText("₹" + money);

            }

            if(holder.getQuiz().getMegaQuizAmount()!=null){
                megaQuizAmount =  holder.getQuiz().getMegaQuizAmount();

            }
            if(holder.getQuiz()!=null){

                tv_taskbucks_megaPrice.setText("₹" + megaQuizAmount);

            }



        }


    }

    @Override
    public void onClick(View v) {
        try{
            dismiss();

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
