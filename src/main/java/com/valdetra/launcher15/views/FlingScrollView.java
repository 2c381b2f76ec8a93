/*
 * A vertical scroll view that keeps normal scrolling while reporting flings in four directions,
 * plus the touch-downs that reach its detector, to its own OnSlidingListener. Events reach a
 * GestureDetector from onInterceptTouchEvent and onTouchEvent. onFling picks the dominant axis
 * above 800 px/s and reports FlingLayout's direction codes. Long press is disabled, and scroll
 * behaviour is still decided by super in both methods.
 */
package com.valdetra.launcher15.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FlingScrollView extends ScrollView {

    private GestureDetector gestureDetector
            = null;
    private OnSlidingListener mListener;

    public FlingScrollView(Context context) {
        this(context, null);
    }

    public FlingScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The listener sees the down before any fling. The value returned below is ignored
                // by both callers.
                if (mListener != null) {
                    mListener.onDown(e);
                }
                return super.onDown(e);
            }
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
                Log.e("Flow","=========onFling --- ");
                // 上下
                if (Math.abs(velocityY) > Math.abs(velocityX)
                        && Math.abs(velocityY) > 800) {
                    if (mListener != null) {
                        if (velocityY < 0) {
                            // For example, velocityY -900 and velocityX 100 give FLING_UP.
                            mListener.onSliding(FlingLayout.FLING_UP);
                        } else {
                            mListener.onSliding(FlingLayout.FLING_DOWN);
                        }
                    }
                } else if (Math.abs(velocityY) < Math.abs(velocityX)
                        && Math.abs(velocityX) > 800) {
                    // 左右
                    if (mListener != null) {
                        // For example, velocityX 1200 and velocityY -300 give FLING_RIGHT. If
                        // neither axis is dominant above 800, nothing is reported.
                        if (velocityX < 0) {
                            mListener.onSliding(FlingLayout.FLING_LEFT);
                        } else {
                            mListener.onSliding(FlingLayout.FLING_RIGHT);
                        }
                    }
                }
                return true;
            }
        };

        gestureDetector = new GestureDetector(context, onGestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down always passes onInterceptTouchEvent first, which already fed it.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Skipping a repeated down keeps onDown from firing twice and stops the detector from
            // restarting its gesture state mid-touch.
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This phase sees events headed for child views, so flings that start over children are
        // still detected.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        mListener = onSlidingListener;
    }

    public interface OnSlidingListener {
        /**
         * The default body leaves onDown optional, so a listener that only needs directions
         * implements just onSliding.
         */
        default void onDown(MotionEvent e){};
        void onSliding(int direction);
    }
}
