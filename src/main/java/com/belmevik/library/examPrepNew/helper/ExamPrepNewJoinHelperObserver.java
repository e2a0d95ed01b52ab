/*
 * Maps the join request's HTTP response to ExamPrepNewJoinListener callbacks. A 200 response, or a
 * 208 whose body reads "false" in any case, counts as a successful join. In that case a positive
 * entry is passed to onUpdateCoin if the device is online, an offline device gets a toast, and an
 * exam with no entry calls onSuccessResult. Any other 208 body and any other code call onError and
 * then dismissProgress, while 403 only dismisses the progress. Transport failures reach
 * onApiError.
 */
package com.belmevik.library.examPrepNew.helper;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.utils.AndroidUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ExamPrepNewJoinHelperObserver implements Observer<Response<ResponseBody>> {

    private final ExamPrepNew hourlyDetailData;
    private final Context context;
    private final ExamPrepNewJoinListener examPrepNewJoinListener;

    public ExamPrepNewJoinHelperObserver(ExamPrepNew hourlyDetailData, Context context, ExamPrepNewJoinListener examPrepNewJoinListener) {

        this.hourlyDetailData = hourlyDetailData;
        this.context = context;
        this.examPrepNewJoinListener = examPrepNewJoinListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<ResponseBody> response) {

        try {
            if (response != null) {
                if (response.code() == 200) {
                    // A positive entry sends the join through onUpdateCoin instead of
                    // onSuccessResult. When offline, only a toast is shown and no listener method
                    // runs, so the progress indicator is not dismissed.
                    if (hourlyDetailData.getEntry() > 0){
                        if (AndroidUtils.isInternetOn(context))
                            examPrepNewJoinListener.onUpdateCoin((int) hourlyDetailData.getEntry());
                        else
                            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                    else
                        examPrepNewJoinListener.onSuccessResult();
                } else if (response.code() == 208) {
                    // Reading the body can throw IOException, which the catch below reports
                    // through onApiError followed by dismissProgress.
                    String msg = response.body().string();

                    // A body of "false" takes the same path as a 200 response, and any other body
                    // is reported as error code 208.
                    if (msg.equalsIgnoreCase("false")) {
                        if (hourlyDetailData.getEntry() > 0){
                            if (AndroidUtils.isInternetOn(context))
                                examPrepNewJoinListener.onUpdateCoin((int) hourlyDetailData.getEntry());
                            else
                                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                        else
                            examPrepNewJoinListener.onSuccessResult();
                    } else {
                        examPrepNewJoinListener.onError(208);
                        examPrepNewJoinListener.dismissProgress();
                    }
                } else if (response.code() == 403) {
                    // 403 dismisses the progress without calling onError, so the screen gets no
                    // error code for it.
                    examPrepNewJoinListener.dismissProgress();
                } else {
                    examPrepNewJoinListener.onError(response.code());
                    examPrepNewJoinListener.dismissProgress();
                }
            } else {
                examPrepNewJoinListener.onError(response.code());
                examPrepNewJoinListener.dismissProgress();
            }
        } catch (IOException e) {
            e.printStackTrace();
            examPrepNewJoinListener.onApiError(e);
            examPrepNewJoinListener.dismissProgress();
        }

    }

    @Override
    public void onError(Throwable e) {
        // Unlike the failure paths in onNext, this path does not call dismissProgress.
        examPrepNewJoinListener.onApiError(e);
    }

    @Override
    public void onComplete() {

    }
}
