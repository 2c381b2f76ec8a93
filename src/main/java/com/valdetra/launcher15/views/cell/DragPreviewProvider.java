package com.valdetra.launcher15.views.cell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * desc : 当前拖拽的预览：被拖拽的 view、它的位图，以及放下位置显示的轮廓。
 */
public class DragPreviewProvider {
    /**
     * Colour of the outline: the dragged view's shape in translucent white.
     */
    private static final int OUTLINE_COLOR = 0x80FFFFFF;

    private final View mView;

    public DragPreviewProvider(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    /**
     * The view drawn at its current size into a new bitmap; a view not yet laid out gives a 1x1
     * bitmap.
     */
    public Bitmap createDragBitmap() {
        final int width = Math.max(1, mView.getWidth());
        final int height = Math.max(1, mView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-mView.getScrollX(), -mView.getScrollY());
        mView.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the outline shown where the dragged item would land: the bitmap's opaque shape in
     * one flat colour. A null bitmap leaves no outline.
     */
    public Bitmap generateDragOutline(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap alpha = bitmap.extractAlpha();
        Bitmap outline = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(OUTLINE_COLOR);
        new Canvas(outline).drawBitmap(alpha, 0f, 0f, paint);
        alpha.recycle();
        return outline;
    }
}
