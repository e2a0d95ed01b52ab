/*
 * Downloads an image in the background and decodes it into a Bitmap, using the first URL string
 * passed to execute. Any failure, such as a bad URL, a network error or data that cannot be
 * decoded, is printed and not thrown. The result of doInBackground is then null.
 */
package com.belmevik.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetBitmapFromUrl extends AsyncTask<String, Void, Bitmap> {

    private Context context;

    public GetBitmapFromUrl(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        URL url = null;
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // Only strings[0] is used; a call with no arguments throws inside the try, is caught,
            // and yields null.
            url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != connection)
                    connection.disconnect();
                if (null != is)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
