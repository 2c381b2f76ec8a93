/*
 * A horizontal scroll view that keeps normal scrolling while classifying flings into four
 * directions for a listener. Touch events from both the intercept and touch phases are fed to a
 * GestureDetector. Its onFling picks the dominant axis and its sign. The listener type and the
 * direction codes both come from FlingLayout. Long-press detection is turned off, so holding a
 * finger still produces no extra callback.
 */
package com.valdetra.launcher15.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class FlingHorizontalScrollView extends HorizontalScrollView {

    private GestureDetector gestureDetector
            = null;
    private FlingLayout.OnSlidingListener mListener;

    public FlingHorizontalScrollView(Context context) {
        this(context, null);
    }

    public FlingHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
                Log.e("Flow","=========onFling --- ");
                // 上下
                if (Math.abs(velocityY) > Math.abs(velocityX)
                        && Math.abs(velocityY) > 800) {
                    // This branch runs only when vertical speed dominates and exceeds 800 px/s.
                    // For example, velocityX 300 and velocityY -1200 report FLING_UP, because
                    // negative y velocity means the finger moved upward.
                    if (mListener != null) {
                        if (velocityY < 0) {
                            mListener.onSliding(FlingLayout.FLING_UP);
                        } else {
                            mListener.onSliding(FlingLayout.FLING_DOWN);
                        }
                    }
                } else if (Math.abs(velocityY) < Math.abs(velocityX)
                        && Math.abs(velocityX) > 800) {
                    // 左右
                    if (mListener != null) {
                        // Here velocityX -1000 with velocityY 200 reports FLING_LEFT. Equal
                        // speeds, or a dominant speed of 800 or less, match neither branch and
                        // report nothing.
                        if (velocityX < 0) {
                            mListener.onSliding(FlingLayout.FLING_LEFT);
                        } else {
                            mListener.onSliding(FlingLayout.FLING_RIGHT);
                        }
                    }
                }
                // The detector's result is ignored by both callers here, so returning true does
                // not change how touches are routed.
                return true;
            }
        };

        gestureDetector = new GestureDetector(context, onGestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super, not the detector's, decides consumption, which keeps scrolling
        // intact.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeding the intercept phase lets the detector see gestures that start over child views.
        // Super still decides whether the scroll view takes over the touch stream.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * This replaces any earlier listener; passing null stops all reports.
     */
    public void setOnSlidingListener(FlingLayout.OnSlidingListener onSlidingListener) {
        mListener = onSlidingListener;
    }

    public interface OnSlidingListener {
        void onSliding(int direction);
    }
}
