/*
 * Queries the SMS inbox through the content provider and closes the cursor at once, reading no
 * rows.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class SmsReadService extends IntentService {
    public SmsReadService() {
        super("SmsReadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Uri srcUri = Uri.parse("content://sms/inbox");
            Cursor cursor = getContentResolver().query(srcUri, null, null, null, null);
            cursor.close();
        }catch (Exception e){
            // Fall back to the generic SMS provider URI
            try {
                // Reached when the inbox query throws, including when it returns a null cursor;
                // any error from this second query is swallowed.
                Uri smsUri = Uri.parse("content://sms/");
                Cursor cursor = getContentResolver().query(smsUri, null, null, null, null);
                cursor.close();
            }catch (Exception e1){
            }
        }
    }
}
