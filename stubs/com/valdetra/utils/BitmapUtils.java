// Stand-in for the car platform's utility library (com.valdetra.utils.BitmapUtils): drawable to
// bitmap, bitmap scaled to a size with rounded corners, bitmap from a file.
package com.valdetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Draws the drawable into a new bitmap of its intrinsic size (its bounds' size, or 1 px, without one). */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) width = Math.max(drawable.getBounds().width(), 1);
        if (height <= 0) height = Math.max(drawable.getBounds().height(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    public static Bitmap filletBitmap(Bitmap bitmap, float width, float height, float radius) {
        return filletBitmap(bitmap, width, height, radius, true);
    }

    /**
     * A new width x height bitmap of the source scaled to fill it (centred, cropped) with corners
     * rounded by radius. With recycle the source is recycled afterwards.
     */
    public static Bitmap filletBitmap(Bitmap bitmap, float width, float height, float radius,
            boolean recycle) {
        int w = Math.max(Math.round(width), 1);
        int h = Math.max(Math.round(height), 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (recycle && bitmap != out) bitmap.recycle();
        return out;
    }

    /** The bitmap in the file at path, or null when it cannot be decoded. */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
