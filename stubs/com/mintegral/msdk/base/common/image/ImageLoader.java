// Stand-in for the Mintegral SDK (com.mintegral.msdk), which no registry serves.
// Downloads the image on a worker thread and reports it on the main looper, keyed by its URL.
package com.mintegral.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static ImageLoader instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(final String url, final ImageLoaderListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = "decode failed";
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final Bitmap result = bitmap;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccessLoad(result, url);
                        } else {
                            listener.onFailedLoad(message, url);
                        }
                    }
                });
            }
        });
    }
}
