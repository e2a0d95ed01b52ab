/*
 * Collects free-text feedback and posts it to the server. onCreate sets up the window, binds the
 * submit row to onClick and the close icon to dismiss. onClick checks the text length and, guarded
 * by isSendFeedBackDone, calls sendFeedback. sendFeedback builds a Feedback with the text and the
 * stored user id and enqueues it through Retrofit. Each callback clears the flag so the user can
 * send again, and the dialog closes only on a response with a body.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Feedback;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;


import retrofit2.Response;
import retrofit2.Retrofit;

public class DialogFeedback extends Dialog implements View.OnClickListener {

    private EditText etFeedBack;

    private String TAG = DialogFeedback.class.getSimpleName();
    Context context;
    /**
     * Set before the request is enqueued, so repeated taps while it is in flight send nothing
     * more; cleared by each callback.
     */
    boolean isSendFeedBackDone = false;

    public DialogFeedback(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView adds content to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_feedback);
        etFeedBack = findViewById(R.id.etFeedBack);

        findViewById(R.id.linearLayoutSubmit).setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        closePopup();
        initUi();
    }

    private void initUi() {
        GlideHelper.setImageDrawable(context,R.drawable.sdk_ic_close_black,(ImageView) findViewById(R.id.iv_close));
    }

    private void closePopup() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Counts every character, spaces included: 4 characters shows the toast, 5 or more goes on
        // to send.
        if (etFeedBack.getText().toString().length() < 5) {
            Toast.makeText(context, "Your feedback must be atleast of 6 characters.", Toast.LENGTH_SHORT).show();
        } else {
            if (!isSendFeedBackDone) {
                isSendFeedBackDone = true;
                sendFeedback();
            }
        }
    }

    private void sendFeedback() {
        String feedBackEdtStr = etFeedBack.getText().toString();
        String userId = AndroidUtils.getUserId(context);
        // With no stored user id nothing is sent.
        if (userId != null && userId.length() > 0) {
            Feedback feedback = new Feedback();
            feedback.setText(feedBackEdtStr);
            feedback.setUserId(userId);
            // A Retrofit client and service are built from the base URL on each send.
            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
            apiInterface.getFeedback(feedback).enqueue(new Callback<String>() {
                @Override
                public void success(Response<String> response) {
                    isSendFeedBackDone = false;
                    // A null response or body leaves the dialog open with no message, though the
                    // flag is already cleared.
                    if (response != null && response.body() != null) {
                        Toast.makeText(context, "Thank you for your valuable feedback!", Toast.LENGTH_SHORT).show();
                        Logger.e(TAG, "successful" + response.body());
                        dismiss();
                    }
                }

                @Override
                public void failure(String str, int id) {
                    // Only the error id is logged; the user sees no message and can tap again.
                    Logger.e(TAG, "error str" + id);
                    isSendFeedBackDone = false;
                }

                @Override
                public void onNetworkFail(String msg) {
                    isSendFeedBackDone = false;
                    Logger.e(TAG, "network failure");
                }
            });
        }
    }
}
