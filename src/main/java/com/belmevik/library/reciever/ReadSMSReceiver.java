/*
 * Nothing is stored or broadcast unless the intent is the SMS Retriever action with a SUCCESS
 * status and a message text. The first run of 4 to 6 digits in the message is saved with the
 * stored mobile number and the time it arrived. Then an empty local broadcast is sent. A message
 * without such a run is ignored.
 */
package com.belmevik.library.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belmevik.library.model.OTP;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast, keeps the OTP digits of the message in "otpHolder" and
 * tells VerifyOtpActivity through a local broadcast.
 */
public class ReadSMSReceiver extends BroadcastReceiver {

    private static final String TAG = ReadSMSReceiver.class.getSimpleName();
    public static final String MessageRecieved = "com.belmevik.library.reciever.MessageRecieved";
    /**
     * The word boundaries stop a match inside a longer number. In "Code 12345 valid" group 1 is
     * "12345", while "1234567" gives no match at all.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b(\\d{4,6})\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A null status or any code other than SUCCESS, for example the retriever's timeout, ends
        // here with only a log line.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            Logger.e(TAG, "sms not retrieved " + status);
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        if (matcher.find()) {
            OTP otp = new OTP();
            // Parsing to a long drops leading zeros: "004512" is stored as 4512.
            otp.setOtp(Long.parseLong(matcher.group(1)));
            otp.setMobileNo(AppPreferenceManager.get(context).getString("mobileNumber"));
            otp.setOtpTime(System.currentTimeMillis());
            AppPreferenceManager.get(context).putObject("otpHolder", otp);
            Logger.e(TAG, "otp received " + otp);
            // The broadcast carries no data. Listeners read "otpHolder", which is written just
            // before.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MessageRecieved));
        }
    }
}
