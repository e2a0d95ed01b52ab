/*
 * Runs one download off the main thread: doInBackground fetches the URL, decodes the body into a
 * bitmap and hands it to ImageStorage.saveToSdCard, returning the saved file, or null when the
 * download, the decoding or the save fails.
 */
package com.belmevik.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background and stores it through ImageStorage as "<name>.jpg".
 */
public class GetImages extends AsyncTask<Void, Void, File> {

    private static final String TAG = GetImages.class.getSimpleName();
    private final String requestUrl;
    private final String imageName;

    public GetImages(String requestUrl, String imageName) {
        this.requestUrl = requestUrl;
        this.imageName = imageName;
    }

    @Override
    protected File doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // HttpURLConnection follows redirects only within the same protocol, so an http to
            // https redirect is not followed.
            connection.setInstanceFollowRedirects(true);
            Bitmap bitmap;
            InputStream inputStream = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
            // decodeStream returns null for data that is not an image, and then nothing is saved.
            return bitmap != null ? ImageStorage.saveToSdCard(bitmap, imageName) : null;
        } catch (IOException e) {
            Logger.e(TAG, "download " + requestUrl + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
