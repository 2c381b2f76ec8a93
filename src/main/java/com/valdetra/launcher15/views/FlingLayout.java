/*
 * A FrameLayout that detects flings over itself and its children and reports a direction code to
 * an OnSlidingListener. The GestureDetector is fed from onInterceptTouchEvent while children hold
 * the touch, and from onTouchEvent once events reach the layout. onFling sorts the velocity by
 * dominant axis and sign. A fling over a child is taken from that child once the detector reports
 * it. The FLING_* codes and the listener interface are shared with the scroll-view variants.
 */
package com.valdetra.launcher15.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

public class FlingLayout extends FrameLayout {

    private GestureDetector gestureDetector
            = null;
    private VelocityTracker mVelocityTracker;

    private OnSlidingListener mListener;

    /**
     * These are the direction codes passed to onSliding: LEFT and UP mean negative x and y
     * velocity, while RIGHT and DOWN mean positive.
     */
    public static final int FLING_LEFT = 0;
    public static final int FLING_RIGHT = 1;
    public static final int FLING_UP = 2;
    public static final int FLING_DOWN = 3;


    public FlingLayout(Context context) {
        this(context, null);
    }

    public FlingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
                Log.e("Flow","=========onFling --- ");
                // 上下
                if (Math.abs(velocityY) > Math.abs(velocityX)
                        && Math.abs(velocityY) > 800) {
                    // Vertical wins only when its speed is larger and above 800 px/s. For example,
                    // velocityY 900 and velocityX -100 give FLING_DOWN.
                    if (mListener != null) {
                        if (velocityY < 0) {
                            mListener.onSliding(FLING_UP);
                        } else {
                            mListener.onSliding(FLING_DOWN);
                        }
                    }
                } else if (Math.abs(velocityY) < Math.abs(velocityX)
                        && Math.abs(velocityX) > 800) {
                    // 左右
                    if (mListener != null) {
                        // For example, velocityX -1500 and velocityY 400 give FLING_LEFT. A tie
                        // between axes reports nothing.
                        if (velocityX < 0) {
                            mListener.onSliding(FLING_LEFT);
                        } else {
                            mListener.onSliding(FLING_RIGHT);
                        }
                    }
                }
                // Returning true makes the detector's onTouchEvent report true for the up event
                // that ended the fling. onInterceptTouchEvent depends on that result.
                return true;
            }
        };

        gestureDetector = new GestureDetector(context, onGestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Claiming every event that reaches the layout keeps the rest of the gesture flowing here,
        // including the up that triggers onFling.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With this listener, onDown returns false, so a down is never intercepted. A detected
        // fling returns true, which steals the stream from the child; the child then receives a
        // cancel.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        mListener = onSlidingListener;
    }

    public interface OnSlidingListener {
        void onSliding(int direction);
    }
}
