/*
 * Supplies the system drag shadow for a view, drawn at a scale factor; the one-argument
 * constructor uses 1, the view's own size.
 */
package com.valdetra.launcher15.views.cell;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * desc : 以给定比例绘制 view 的拖拽阴影，触点在阴影中心。
 */
public class DragViewShadowBuilder extends View.DragShadowBuilder {
    private final float mScale;

    public DragViewShadowBuilder(View view) {
        this(view, 1f);
    }

    public DragViewShadowBuilder(View view, float scale) {
        super(view);
        mScale = scale;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        final View view = getView();
        // Sizes are truncated to whole pixels: a 101 px wide view at scale 0.5 gives a 50 px
        // shadow, touched at 25.
        final int width = (int) (view.getWidth() * mScale);
        final int height = (int) (view.getHeight() * mScale);
        outShadowSize.set(width, height);
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.scale(mScale, mScale);
        getView().draw(canvas);
    }
}
