/*
 * Shows the outcome of a wallet transfer from extras sent by TransferActivity. If the result extra
 * is missing the screen finishes at once. Otherwise it shows either the success panel, filled with
 * the amount and mobile number and followed by a rating prompt, or the failure panel with only an
 * icon. The timestamp is read but not displayed.
 */
package com.belmevik.library.activity.wallet;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;

/**
 * This class is responsible for showing a transfer result after a transaction is happened for Paytm.
 */
public class TransferResultActivity extends BelmevikActivity {

    /**
     * Keys shared with TransferActivity; the amount arrives as a String, not a number.
     */
    public static final String ARG_TRANSFER_AMOUNT = "ARG_TRANSFER_AMOUNT";
    public static final String ARG_TRANSFER_RESULT = "ARG_TRANSFER_RESULT";
    public static final String ARG_TRANSFER_TIME_STAMP = "ARG_TRANSFER_TIME_STAMP";
    public static final String ARG_TRANSFER_TO_MOBILE = "ARG_TRANSFER_TO_MOBILE";


    String transferAmount, transferToMobile, redeemptionType;
    long timeStamp;
    boolean transferResult;
    TextView tvPaytmFailsMsg;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_transfer_result);
        tvPaytmFailsMsg = findViewById(R.id.tvPaytmFailsMsg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // Whether the result flag is present decides if the screen has anything to show.
        if (getIntent().hasExtra(ARG_TRANSFER_RESULT)) {
            transferResult = getIntent().getBooleanExtra(ARG_TRANSFER_RESULT, false);
            transferAmount = getIntent().getStringExtra(ARG_TRANSFER_AMOUNT);
            transferToMobile = getIntent().getStringExtra(ARG_TRANSFER_TO_MOBILE);
            // Falls back to the current time when no timestamp was sent.
            timeStamp = getIntent().getLongExtra(ARG_TRANSFER_TIME_STAMP, System.currentTimeMillis());

            if (transferResult) {
                initTransferSuccessUI();
                // An exception from the rating prompt is caught and printed, so the success panel
                // stays up.
                try {
                    openRatingHelper();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                initTransferFailUI();
            }
        } else {
            // finish does not return early, so the receiver registration below still runs.
            finish();
        }

        LifeCycleHelper lifeCycleHelper = new LifeCycleHelper(this);
        lifeCycleHelper.registerGameReciever();
    }

    /**
     * Initialize transfer fail UI
     **/
    private void initTransferFailUI() {
        // Hides one panel and shows the other so that only one is visible; initTransferSuccessUI
        // does the reverse.
        findViewById(R.id.ll_paytmSuccess).setVisibility(View.GONE);
        findViewById(R.id.ll_paytmFail).setVisibility(View.VISIBLE);

        ImageView iv_paytmFail = findViewById(R.id.iv_paytmFail);
        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_transfer_fail , iv_paytmFail);
    }


    /**
     * Initialize transfer success UI
     **/
    private void initTransferSuccessUI() {
        findViewById(R.id.ll_paytmSuccess).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_paytmFail).setVisibility(View.GONE);

        ImageView iv_paytmSuccess = findViewById(R.id.iv_paytmSuccess);
        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_transfer_success , iv_paytmSuccess);

        TextView tv_transferredAmount = findViewById(R.id.tv_transferredAmount);
        TextView tv_transferredTOMobile = findViewById(R.id.tv_transferredTOMobile);

        tv_transferredAmount.setText(transferAmount);
        tv_transferredTOMobile.setText(transferToMobile);

    }

    private void openRatingHelper() {
        RatingHelper ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen; every item returns true, marking it handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;

    }
}
