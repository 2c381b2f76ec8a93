// Stand-in for the platform's task-embedding view (com.valdetra.embed.TaskView), which shows another
// app's activity on a virtual display inside the launcher. Here it is a plain View: attaching it
// to a window creates its display a frame later (onInitialized, then onDisplayState valid),
// detaching makes the display invalid, release() destroys it. startActivity(intent, index)
// starts the intent through the context of the view shown at that index; with no such view yet
// the intent is kept for that index and started when one attaches.
package com.valdetra.embed;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskView extends View {

    public interface TaskViewCallback {
        void onInitialized(TaskView taskView, int index, int displayId);

        void onDisplayState(TaskView taskView, boolean valid);

        void onDestroy(TaskView taskView);
    }

    /** Attached views by index. */
    private static final SparseArray<TaskView> sViews = new SparseArray<>();
    /** Intents started while no view showed their index, kept until one attaches. */
    private static final SparseArray<Intent> sPending = new SparseArray<>();
    private static int sNextDisplayId = Display.DEFAULT_DISPLAY + 1;

    private final List<TaskViewCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private int mIndex;
    private boolean mHandleTouch = true;
    private int mDisplayId = Display.INVALID_DISPLAY;

    public TaskView(Context context) {
        super(context);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /** Whether touches on the view go to the embedded task (true) or are left to the parent. */
    public void setHandleTouch(boolean handleTouch) {
        mHandleTouch = handleTouch;
    }

    public void addTaskCallback(TaskViewCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public static void startActivity(Intent intent, int index) {
        TaskView view = sViews.get(index);
        if (view == null) {
            sPending.put(index, intent);
            return;
        }
        view.getContext().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Like the real view's surface, the display comes a frame after attaching, when the
        // owner has set the index and added its callbacks.
        post(this::onDisplayReady);
    }

    private void onDisplayReady() {
        if (!isAttachedToWindow()) return;
        sViews.put(mIndex, this);
        if (mDisplayId == Display.INVALID_DISPLAY) {
            mDisplayId = sNextDisplayId++;
            for (TaskViewCallback callback : mCallbacks) {
                callback.onInitialized(this, mIndex, mDisplayId);
            }
        }
        for (TaskViewCallback callback : mCallbacks) {
            callback.onDisplayState(this, true);
        }
        Intent pending = sPending.get(mIndex);
        if (pending != null) {
            sPending.remove(mIndex);
            getContext().startActivity(pending);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sViews.get(mIndex) == this) sViews.remove(mIndex);
        for (TaskViewCallback callback : mCallbacks) {
            callback.onDisplayState(this, false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mHandleTouch || super.onTouchEvent(event);
    }

    /** Destroys the display: callbacks hear onDestroy and are dropped. */
    public void release() {
        if (sViews.get(mIndex) == this) sViews.remove(mIndex);
        for (TaskViewCallback callback : mCallbacks) {
            callback.onDestroy(this);
        }
        mCallbacks.clear();
        mDisplayId = Display.INVALID_DISPLAY;
    }
}
