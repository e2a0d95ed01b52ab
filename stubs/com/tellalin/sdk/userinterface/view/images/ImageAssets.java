// Stand-in for the Tellalin ad SDK's userinterface.view.images.ImageAssets (the SDK core and its image data are not in the tree):
// the player's button bitmaps, drawn in code.
package com.tellalin.sdk.userinterface.view.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ImageAssets {

    private static final int SIZE = 96;

    private static Bitmap circle(int fill) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fill);
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f - 2, paint);
        return bitmap;
    }

    private static Bitmap playButton(int fill, int triangle) {
        Bitmap bitmap = circle(fill);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(triangle);
        Path path = new Path();
        path.moveTo(SIZE * 0.38f, SIZE * 0.28f);
        path.lineTo(SIZE * 0.38f, SIZE * 0.72f);
        path.lineTo(SIZE * 0.74f, SIZE * 0.5f);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public static Bitmap getPlayButtonStateOneBitmap() {
        return playButton(Color.argb(160, 0, 0, 0), Color.WHITE);
    }

    public static Bitmap getPlayButtonStateTwoBitmap() {
        return playButton(Color.argb(200, 0, 0, 0), Color.LTGRAY);
    }

    public static Bitmap getPlayButtonStateThreeBitmap() {
        return playButton(Color.argb(230, 255, 255, 255), Color.BLACK);
    }

    public static Bitmap getCloseButtonBitmap() {
        Bitmap bitmap = circle(Color.argb(160, 0, 0, 0));
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(SIZE / 12f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(SIZE * 0.32f, SIZE * 0.32f, SIZE * 0.68f, SIZE * 0.68f, paint);
        canvas.drawLine(SIZE * 0.68f, SIZE * 0.32f, SIZE * 0.32f, SIZE * 0.68f, paint);
        return bitmap;
    }
}
