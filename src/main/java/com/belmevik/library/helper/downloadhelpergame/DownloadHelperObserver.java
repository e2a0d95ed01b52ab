/*
 * Streams one HTTP response body into file.zip in the shared Downloads directory, using RxJava's
 * Observer callbacks. onNext passes a non-null body to downloadFile, which copies it in 4 KB
 * chunks and logs progress about once per second. The other three callbacks are empty. The copy
 * runs on whichever thread delivers onNext, and totalFileSize is the only state kept on the
 * instance.
 */
package com.belmevik.library.helper.downloadhelpergame;

import android.os.Environment;

import com.belmevik.library.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class DownloadHelperObserver implements Observer<Response<ResponseBody>> {

    /**
     * Tag passed to Logger for every message from this class.
     */
    private String TAG = DownloadHelperObserver.class.getSimpleName();

    /**
     * Body size in whole MiB, truncated: 5,500,000 bytes gives 5.
     */
    private int totalFileSize;


    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * A missing body only logs the HTTP code, and an IOException from the copy is printed here
     * rather than passed to onError.
     */
    @Override
    public void onNext(Response<ResponseBody> response) {
        try {
            if (response.body() == null) {
                Logger.e(TAG, "no body, code " + response.code());
                return;
            }
            downloadFile(response.body());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }


    private void downloadFile(ResponseBody body) throws IOException {

        int count;
        byte data[] = new byte[1024 * 4];
        // Byte count reported by the response, used as the divisor for the percentage.
        long fileSize = body.contentLength();
        InputStream bis = new BufferedInputStream(body.source().inputStream(), 1024 * 8);
        // The nested finally blocks close the output file before the input stream, and still close
        // the input if the file cannot be opened.
        try {
        File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file.zip");
        OutputStream output = new FileOutputStream(outputFile);
        try {
        long total = 0;
        long startTime = System.currentTimeMillis();
        int timeCount = 1;
        while ((count = bis.read(data)) != -1) {

            total += count;
            totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));

            // Percentage of bytes read so far: 1,048,576 of 2,097,152 gives 50.
            int progress = (int) ((total * 100) / fileSize);

            long currentTime = System.currentTimeMillis() - startTime;

            // Logs at most once per loop pass when elapsed time passes the next whole second, so a
            // read that blocks for three seconds still advances timeCount by only one.
            if (currentTime > 1000 * timeCount) {

                Logger.e(TAG, "current time " + timeCount);
                Logger.e(TAG, "progress " + progress);
                Logger.e(TAG, "totalFileSize " + totalFileSize);
                timeCount++;

            }


            output.write(data, 0, count);
        }
        Logger.e(TAG, "current time " + timeCount);
        output.flush();
        } finally {
            output.close();
        }
        } finally {
            bis.close();
        }

    }
}
