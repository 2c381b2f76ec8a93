/*
 * Lays out children in a row or column and shows where a drag would land as an empty gap view.
 * When a drag enters, the hit regions of the children are computed once. Each location event then
 * maps the pointer to a child index and moves the gap there. When the parent is a scroll view, it
 * also schedules a scroll that keeps the gap visible. On drop the gap is replaced by the dragged
 * view, or by one the adapter builds, and the adapter is told of internal moves. The singleton
 * DragHelper supplies the dragged view, and dragOriginIndex >= 0 marks a drag that began inside
 * this layout.
 */
package com.valdetra.launcher15.views.cell;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialFade;
import com.valdetra.launcher15.ICarLauncher;
import com.valdetra.launcher15.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线性布局，支持通过拖拽插入或交换子 view。
 */
public class CellLayout extends LinearLayout {

    static final String TAG = "CellX";
    /**
     * Turns on the error-level logging in the drag callbacks.
     */
    static final boolean DEBUG = true;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute default of 16 overwrites the field's initial 32, so 32 never applies through
     * these constructors. A minSwap of -1 lets every target index from 0 pass the lower bound.
     */
    public CellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyleAttr, 0);
        maxChildCountLimit = a.getInt(R.styleable.CellLayout_maxChildCount, 16);
        minSwapLimitIndex = a.getInt(R.styleable.CellLayout_minSwap, -1);
        a.recycle();
        setAnimateLayoutChanges(true);
    }

    /**
     * Set on drag enter and cleared on exit, or 100 ms after drag end through handleDragEnd; the
     * scroll fix-ups run only while it is true.
     */
    private boolean isDragging = false;
    private boolean isPreview = false;

    private final ArrayList<View> mIntersectingViews = new ArrayList<>();
    /**
     * Maps child index to that child's hit region. It is filled by prepareRegions on drag enter
     * and is not updated while the gap moves.
     */
    private final HashMap<Integer, Rect> regionsOfViews = new HashMap<>();

    private int maxChildCountLimit = 32;
    private int minSwapLimitIndex = -1;
    private View dragView = null;
    /**
     * Index and layout params the dragged view had here, used to restore it after a failed drop;
     * the index is -1 when the drag came from elsewhere.
     */
    private LayoutParams originLayoutParams = null;
    private int dragOriginIndex = -1;
    private final Rect draggingSpaceRect = new Rect();
    /**
     * Index where the gap was last inserted; a new gap is built only when the target differs from
     * it.
     */
    private int lastTargetIndex = -1;
    private int mTargetIndex = -1;
    /**
     * Pool of gap views used in rotation; only the one at spaceCurrentIndex is attached, and -1
     * there means no gap.
     */
    private final View[] spaceViews = new View[4];
    /**
     * Holds at most one placeholder, since one is added only when the list is empty.
     */
    private final List<View> placeHolderViews = new ArrayList<>();
    private final Rect focusRect = new Rect();
    private int spaceCurrentIndex = -1;
    private DragAndDropAdapter mAdapter = null;
    private final LayoutTransition layoutTransition = new LayoutTransition();
    /**
     * Set to a positive focus constant when the gap is at the end, so the runnable jumps to the
     * far end; -1 means only bring the gap into view.
     */
    private int dir = -1;

    /**
     * Runs after the delay chosen in fixScroll(long). It jumps to the far end when dir is set,
     * otherwise asks the parent to show focusRect, which holds the gap's bounds plus a 20 px
     * margin.
     */
    private final Runnable fixScroll = new Runnable() {
        @Override
        public void run() {
            ViewParent parent = getParent();
            if (parent instanceof HorizontalScrollView) {
                HorizontalScrollView hScroll = (HorizontalScrollView) parent;
                if (dir > 0) {
                    hScroll.fullScroll(View.FOCUS_RIGHT);
                } else {
                    hScroll.requestChildRectangleOnScreen(CellLayout.this, focusRect, false);
                }
            } else if (parent instanceof ScrollView) {
                ScrollView vScroll = (ScrollView) parent;
                if (dir > 0) {
                    vScroll.fullScroll(View.FOCUS_DOWN);
                } else {
                    vScroll.requestChildRectangleOnScreen(CellLayout.this, focusRect, false);
                }
            }
            // Reset so the next scheduled run makes no jump unless dir is set again.
            dir = -1;
        }
    };

    public void setEnablePlaceHolder(boolean enablePlaceHolder) {
        mEnablePlaceHolder = enablePlaceHolder;
    }

    private boolean mEnablePlaceHolder = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout during a drag, including the ones caused by inserting the gap, rechecks
        // after 150 ms whether the gap runs past the visible end.
        if (isDragging) {
            fixScroll(150);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isDragging) {
            // Only width changes trigger the quicker 20 ms check, even in a vertical layout.
            if (oldw != w) {
                fixScroll(20);
            }
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        int action = event.getAction();
        // The super result is returned for every action except drop, where onDrop's result decides
        // whether the drop is reported as handled.
        boolean handle = super.onDragEvent(event);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                onDragLocation(event);
                break;
            case DragEvent.ACTION_DROP:
                handle = onDrop(event);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                onDragExit(event);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                onDragEnded(event);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                onDragEnter(event);
                break;
        }
        return handle;
    }

    void onDragEnter(DragEvent event) {
        if (DEBUG) {
            Log.e(TAG, "====== onDragEnter"
                    + " event : " + event
                    + " getChildCount() : " + getChildCount()
                    + " maxChildCountLimit : " + maxChildCountLimit
                    + " " + CellLayout.this
            );
        }
        // Cancels a pending clear of isDragging, so re-entering within 100 ms of an earlier drag
        // end keeps the drag state.
        getHandler().removeCallbacks(handleDragEnd);
        isDragging = true;
        // Shortcut drags, recognised by the clip label, remove the placeholder. The view itself
        // detaches on the next loop, after prepareRegions below has run.
        if (TextUtils.equals(event.getClipDescription().getLabel(), DragHelper.SHORTCUT)) {
            removePlaceHolderView();
        }
        checkDragView();
        prepareRegions();
    }

    void onDragLocation(DragEvent event) {
        // Only drags from outside are checked against the child limit and the adapter; a drag that
        // started here may always move.
        final boolean partDrag = dragOriginIndex >= 0;
        if (!partDrag) {
            if (!acceptDrag(event))
                return;
        }
        int targetIndex = -1;
        final float dragX = event.getX();
        final float dragY = event.getY();
        PersistableBundle extras = event.getClipDescription().getExtras();
        if (extras == null)
            return;
        int[] viewSize = extras.getIntArray(DragHelper.VIEW_SIZE);
        int dragSource = extras.getInt(DragHelper.DRAG_SOURCE, DragHelper.CONTAINER_UNKNOWN);
        // A missing size becomes {-1, -1}, so the adapter's childSize still gets a chance to
        // supply a real size; without an adapter the gap takes the cross-axis size.
        if (viewSize == null) {
            viewSize = new int[]{-1, -1};
        }
        if (mAdapter != null) {
            Size size = mAdapter.childSize(viewSize[0], viewSize[1]);
            if (size != null) {
                viewSize[0] = size.getWidth();
                viewSize[1] = size.getHeight();
            }
        }
        checkDragView();
        boolean contains = false;
        // HashMap order is not index order, but regions don't overlap along the main axis, so at
        // most one region contains the point.
        for (Map.Entry<Integer, Rect> entry : regionsOfViews.entrySet()) {
            final Rect rect = entry.getValue();
            contains = rect.contains((int) dragX, (int) dragY);
            if (contains) {
                targetIndex = entry.getKey();
                // Hovering over its own slot detaches the dragged view; onDragEnded puts it back
                // at dragOriginIndex if it is still detached at that point.
                if (targetIndex == dragOriginIndex) {
                    if (dragView != null) {
                        removeView(dragView);
                    }
                }
                if (DEBUG) {
                    Log.e(TAG, "====== onDragLocation"
                            + " mTargetIndex : " + mTargetIndex
                            + " rect : " + rect
                            + " dragX : " + dragX
                            + " dragY :" + dragY
                    );
                }
                break;
            }
        }
        // A miss with no regions targets 0. A point past the far edge of the last region targets
        // getChildCount() - 1, e.g. 2 for three children and no gap. Any other miss stays -1.
        if (!contains) {
            int size = regionsOfViews.size();
            if (size == 0) {
                targetIndex = 0;
            } else {
                final int bestTargetIndex = size - 1;
                Rect bestRect = regionsOfViews.get(bestTargetIndex);
                if (isHorizontal()) {
                    if (dragX > bestRect.right) {
                        targetIndex = getChildCount() - 1;
                    }
                } else {
                    if (dragY > bestRect.bottom) {
                        targetIndex = getChildCount() - 1;
                    }
                }
            }
        }
        // An out-of-range index, or the -1 of a miss, leaves the previous target and gap untouched.
        if (targetIndex >= Math.max(minSwapLimitIndex, 0) && targetIndex <= maxChildCountLimit) {
            mTargetIndex = targetIndex;
        } else {
            return;
        }
        // Repeated events over one slot leave the layout unchanged; the empty-layout case still
        // lets a gap be placed at 0.
        if (mTargetIndex >= 0
                && (lastTargetIndex != mTargetIndex || getChildCount() == 0)) {
            if (spaceCurrentIndex >= 0) {
                View v = spaceViews[spaceCurrentIndex];
                if (v != null) {
                    removeView(v);
                }
            }
            // Space views are reused in rotation.
            spaceCurrentIndex++;
            // The slot cycles through 0 to 3: from 3 the increment gives 4, and the modulo wraps
            // it back to 0.
            final View old = spaceViews[spaceCurrentIndex %= spaceViews.length];
            if (old == null) {
                spaceViews[spaceCurrentIndex] = new View(getContext());
            }
            final View space = spaceViews[spaceCurrentIndex];
            // A pooled view may still be attached from an earlier turn, and addView needs a view
            // with no parent.
            if (space.getParent() != null) {
                removeView(space);
            }
            if (!isPreview) {
                Bitmap bitmap = DragHelper.getInstance().getDragPreviewProvider().createDragBitmap();
                DragHelper.getInstance().getDragPreviewProvider().generateDragOutline(bitmap);
            }
            space.setBackgroundResource(R.drawable.empty_shape);
            // The gap size comes from generateLayoutParam, scaled to the cross-axis size of the
            // children; a weight of zero keeps the gap from stretching.
            LayoutParams layoutParams = generateLayoutParam(viewSize[0], viewSize[1]);
            layoutParams.weight = 0;
            addView(space, mTargetIndex, layoutParams);
            lastTargetIndex = mTargetIndex;
        }

    }

    void onDragExit(DragEvent event) {
        if (DEBUG) {
            Log.e(TAG, "====== onDragExit " + this);
        }
        if (isDragging) {
            isDragging = false;
        }
        // A view from elsewhere is forgotten on leaving. A view that started here is kept so
        // onDragEnded can restore it.
        if (dragOriginIndex < 0 && dragView != null) {
            dragView = null;
        }
        if (mTargetIndex >= 0) {
            mTargetIndex = -1;
            lastTargetIndex = -1;
            cleanSpaceViews();
        }
        isPreview = false;
    }

    void onDragEnded(DragEvent event) {
        boolean dropResult = event.getResult();
        if (DEBUG) {
            Log.e(TAG, "====== onDragEnded " + this.hashCode()
                    + " dropResult : " + dropResult);
        }
        // A successful drop clears the origin first, so the block below does not re-add the
        // dragged view.
        if (dropResult)
            cleanDragView();
        final boolean partDrag = dragOriginIndex >= 0;
        // After a failed drop, a view dragged from here that is still detached fades back into its
        // old index with its old params.
        if (partDrag) {
            if (dragView != null &&
                    dragView.getParent() == null) {
                TransitionManager.beginDelayedTransition(this, new MaterialFade());
                addView(dragView, dragOriginIndex, originLayoutParams);
            }
            cleanDragView();
        }
        cleanSpaceViews();
        mTargetIndex = -1;
        lastTargetIndex = -1;
        if (mAdapter != null)
            mAdapter.onDragEnd(this);
        // isDragging is cleared 100 ms later rather than now, so scroll fix-ups from layouts the
        // drop triggers still run; onDragEnter cancels this.
        if (isDragging) {
            getHandler().removeCallbacks(handleDragEnd);
            getHandler().postDelayed(handleDragEnd, 100);
        }
        if (dropResult) {
            requestLayout();
        }
        // The placeholder comes back after every drag end, subject to the checks in
        // addPlaceHolderView.
        addPlaceHolderView();
    }

    boolean onDrop(DragEvent event) {
        boolean result = false;
        final boolean partDrag = dragOriginIndex >= 0;
        if (DEBUG) {
            Log.e(TAG, "====== onDrop"
                    + " mTargetIndex : " + mTargetIndex + " result : " + result);
        }
        // The drop is taken for drags that began here, when there is no adapter, or when the
        // adapter accepts, and only with a target set.
        if ((partDrag || mAdapter == null || mAdapter.acceptDrop(event)) && mTargetIndex >= 0) {
            LayoutParams layoutParams = originLayoutParams;
            // The gap's params carry the size shown during the drag and take priority over the
            // origin params.
            if (spaceCurrentIndex >= 0) {
                layoutParams = (LayoutParams) spaceViews[spaceCurrentIndex].getLayoutParams();
            }
            // Removing the gap first makes mTargetIndex point at the slot the gap held, so the
            // dropped view lands exactly there.
            cleanSpaceViews();
            if (mAdapter == null) {
                addView(dragView, mTargetIndex, new LayoutParams(layoutParams));
            } else {
                View dropView = dragView;
                // An internal move reports both indices and re-adds the same view. A drop from
                // elsewhere asks the adapter to build the view, with fromIndex -1.
                if (dragOriginIndex >= 0) {
                    mAdapter.onExChangeDragView(dragOriginIndex, mTargetIndex);
                } else {
                    dropView = mAdapter.generateDropView(event, dragOriginIndex, mTargetIndex);
                }
                // The adapter's childSize sets the final size, and the params are copied so the
                // new child does not share the gap's params object.
                Size size = mAdapter.childSize(layoutParams.width, layoutParams.height);
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();
                TransitionManager.beginDelayedTransition(this, new MaterialFade());
                addView(dropView, mTargetIndex, new LayoutParams(layoutParams));
            }
            mTargetIndex = -1;
            lastTargetIndex = -1;
            result = true;
            cleanDragView();
        }
        return result;
    }

    private final Runnable handleRequestLayout = new Runnable() {
        @Override
        public void run() {
            CellLayout.this.requestLayout();
        }
    };

    private final Runnable handleDragEnd = new Runnable() {
        @Override
        public void run() {
            isDragging = false;
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Each region spans from the previous child's far edge to this child's far edge along the main
     * axis, so the space between children counts toward the next child. For example, horizontal
     * children at x 10-60 and 70-120 give regions 0-60 and 60-120. Positions are read from the
     * current layout, since requestLayout does not run before they are read.
     */
    void prepareRegions() {
        requestLayout();
        regionsOfViews.clear();
        boolean isHorizontal = isHorizontal();
        int childCount = getChildCount();
        int index = 0;
        View previous = null;
        while (index < childCount) {
            final View child = getChildAt(index);
            Rect rect = regionsOfViews.get(child);
            if (rect == null) {
                rect = new Rect();
                regionsOfViews.put(index, rect);
            }
            int top =
                    isHorizontal ?
                            child.getTop() :
                            previous == null ? 0 : previous.getBottom();
            int left =
                    isHorizontal ?
                            previous == null ? 0 : previous.getRight() :
                            child.getLeft();
            int bottom = child.getBottom();
            rect.set(left, top, child.getRight(), bottom);
            previous = child;
            if (DEBUG) {
                Log.e(TAG, "====== prepareRegions"
                        + " index :" + index + " rect: " + rect);
            }
            index++;
        }
    }

    void clearRegions() {

        regionsOfViews.clear();
    }

    /**
     * Fetches the dragged view once per drag. Index and params are recorded only if the view is a
     * direct child here, which is what makes dragOriginIndex >= 0 mean a drag from this layout.
     */
    void checkDragView() {
        if (dragView == null) {
            dragView = DragHelper.getInstance().getDragView();
            if (dragView != null && dragView.getParent() != null) {
                if (dragView.getParent().equals(this)) {
                    dragOriginIndex = indexOfChild(dragView);
                    originLayoutParams = (LayoutParams) dragView.getLayoutParams();
                }
            }
        }
    }

    void cleanDragView() {
        dragView = null;
        originLayoutParams = null;
        dragOriginIndex = -1;
    }

    /**
     * Resetting to -1 makes the next gap start from pool slot 0.
     */
    void cleanSpaceViews() {
        if (spaceCurrentIndex >= 0) {
            removeView(spaceViews[spaceCurrentIndex]);
            spaceCurrentIndex = -1;
        }
    }

    /**
     * Adds one tappable placeholder at the end when enabled, outside navi bar edit mode, below the
     * child limit and with none present; a tap or long press turns on edit mode.
     */
    public void addPlaceHolderView() {
        if (!mEnablePlaceHolder) return;
        if (ICarLauncher.me.isEditMode(DragHelper.CONTAINER_NAVI_BAR)) {
            return;
        }
        if (getChildCount() < maxChildCountLimit && placeHolderViews.isEmpty()) {
            View holderView = inflate(getContext(), R.layout.navi_bar_item, null);
            holderView.findViewById(R.id.edit_remove).setVisibility(GONE);
            holderView.setOnClickListener(v -> ICarLauncher.me.enableEditMode(DragHelper.CONTAINER_NAVI_BAR));
            holderView.setOnLongClickListener(v -> {
                ICarLauncher.me.enableEditMode(DragHelper.CONTAINER_NAVI_BAR);
                return true;
            });
            TransitionManager.beginDelayedTransition(this, new MaterialFade());
            addView(holderView, getChildCount());
            placeHolderViews.add(holderView);
        }
    }

    public void removePlaceHolderView() {
        if (placeHolderViews.isEmpty()) return;
        // The list is updated at once while the view detaches later, so addPlaceHolderView may add
        // a new one while the old one is still attached.
        View holderView = placeHolderViews.remove(placeHolderViews.size() - 1);
        // 在下一个消息循环中移除
        post(() -> removeView(holderView));
    }

    public int getMaxChildCountLimit() {
        return maxChildCountLimit;
    }

    boolean acceptDrag(DragEvent event) {
        // Counts regions, i.e. the children present at drag enter, not the current child count;
        // the adapter can still refuse.
        boolean limit = regionsOfViews.size() < maxChildCountLimit;
        if (mAdapter == null) {
            return limit;
        }
        return limit && mAdapter.acceptDrag(event);
    }

    boolean isHorizontal() {
        return getOrientation() == HORIZONTAL;
    }

    /**
     * Scales the requested size to the cross-axis size of the first child, or of this layout's
     * padded interior when empty, keeping the aspect ratio. Horizontal example: a first child 100
     * tall and a request of 50x200 give realW = 50*100/200 = 25, so 25x100. The {-1, -1} default
     * gives (-1*100)/-1 = 100, a 100x100 square.
     */
    LayoutParams generateLayoutParam(int w, int h) {
        boolean createHorizontal = isHorizontal();
        View child = getChildAt(0);
        int realH = 0, realW = 0;
        if (createHorizontal) {
            if (child == null) {
                realH = getHeight() - getPaddingTop() - getPaddingBottom();
            } else {
                realH = child.getHeight();
            }
            if (realH != h) {
                realW = (int) ((float) (w * realH) / h);
                h = realH;
                w = realW;
            }
        } else {
            if (child == null) {
                realW = getWidth() - getPaddingLeft() - getPaddingRight();
            } else {
                realW = child.getWidth();
            }
            if (realW != w) {
                realH = (int) ((float) (h * realW) / w);
                w = realW;
                h = realH;
            }
        }
        return new LayoutParams(w, h);
    }

    /**
     * Callbacks that let a host accept drags and drops, build dropped views, size gaps, and learn
     * of moves and of drag end.
     */
    public interface DragAndDropAdapter {
        boolean acceptDrop(DragEvent event);

        View generateDropView(DragEvent event, int fromIndex, int toIndex);

        void onExChangeDragView(int dragOriginIndex, int targetIndex);

        void onDragEnd(CellLayout cellLayout);

        Size childSize(int w, int h);

        boolean acceptDrag(DragEvent event);
    }

    public void setAdapter(DragAndDropAdapter adapter) {
        this.mAdapter = adapter;
    }

    public DragAndDropAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * Installs the one kept LayoutTransition when animating and removes any transition otherwise;
     * the constructor calls it with true.
     */
    public void setAnimateLayoutChanges(boolean animate) {
        if (animate) {
            LayoutTransition lt = getLayoutTransition();
            if (lt != layoutTransition) {
                setLayoutTransition(layoutTransition);
            }
        }
        if (!animate) {
            setLayoutTransition(null);
        }
    }

    /**
     * Acts only while dragging. When the gap's far edge plus 20 px lies past the parent's right or
     * bottom plus its scroll offset, it posts fixScroll after the delay, replacing any pending
     * post so only the latest runs. If the target is at or past the last index, dir makes the
     * runnable jump to the end.
     */
    private void fixScroll(long delay) {
        if (!isDragging) {
            return;
        }
        // With no gap, focusRect stays an empty rect at the origin; its far edge of 0 does not
        // pass the check for a parent at a non-negative position.
        focusRect.set(0, 0, 0, 0);
        ViewParent p = getParent();
        if (p instanceof HorizontalScrollView) {
            HorizontalScrollView hScroll = (HorizontalScrollView) p;
            final int hScrollEnd = hScroll.getRight();
            final int curScrollX = hScroll.getScrollX();
            if (spaceCurrentIndex >= 0) {
                View space = spaceViews[spaceCurrentIndex];
                focusRect.set(space.getLeft(), space.getTop(), space.getRight() + 20, space.getBottom());
            }
            if (isDragging && focusRect.right > hScrollEnd + curScrollX) {
                if (mTargetIndex >= getChildCount() - 1) {
                    dir = View.FOCUS_RIGHT;
                }
                getHandler().removeCallbacks(fixScroll);
                getHandler().postDelayed(fixScroll, delay);
            }
        } else if (p instanceof ScrollView) {
            ScrollView vScroll = (ScrollView) p;
            final int vScrollEnd = vScroll.getBottom();
            final int curScrollY = vScroll.getScrollY();
            if (spaceCurrentIndex >= 0) {
                View space = spaceViews[spaceCurrentIndex];
                focusRect.set(space.getLeft(), space.getTop(), space.getRight(), space.getBottom() + 20);
            }
            if (isDragging && focusRect.bottom > vScrollEnd + curScrollY) {
                if (mTargetIndex >= getChildCount() - 1) {
                    dir = View.FOCUS_DOWN;
                }
                getHandler().removeCallbacks(fixScroll);
                getHandler().postDelayed(fixScroll, delay);
            }
        }
    }
}
