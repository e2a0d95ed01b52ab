// Stand-in for the Tellalin ad SDK's net.ImageLoader (the SDK core is not in the tree): downloads an image over HTTP in the background
// and hands the Bitmap (or the error) to its callback on the main thread.
package com.tellalin.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tellalin.sdk.utils.SdkUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    public interface ImageFetcherCallback {
        void onSuccess(Object bitmap);

        default void onImageError(String error) {
        }

        default void onFailure(String error) {
            onImageError(error);
        }
    }

    private final Context context;
    private final String url;
    private final ImageFetcherCallback callback;

    public ImageLoader(Context context, String url, ImageFetcherCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    public void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    connection.disconnect();
                    if (bitmap == null) {
                        error = "not an image: " + url;
                    }
                } catch (Throwable t) {
                    error = String.valueOf(t.getMessage());
                }
                final Bitmap result = bitmap;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        });
    }

    public void execute() {
        load();
    }
}
