/*
 * Runs a background fetch of exam-prep data. startExamPrepNewService sends an explicit intent, and
 * IntentService runs onHandleIntent on its worker thread, which builds a new ExamPrepNewHelper and
 * calls its server fetch. The service stops itself once the queued intents are handled.
 */
package com.belmevik.library.examPrepNew;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;

public class ExamPrepNewService extends IntentService {

    private ExamPrepNewHelper examPrepNewHelper;

    public ExamPrepNewService() {
        super("ExamPrepNewService");
    }

    public static void startExamPrepNewService(Context context) {
        Intent intent = new Intent(context, ExamPrepNewService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            examPrepNewHelper = new ExamPrepNewHelper();
            examPrepNewHelper.getExamPrepNewFromServer();
        }
    }
}
