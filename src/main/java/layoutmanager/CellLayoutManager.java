/*
 * Lays out RecyclerView items as pages of countX by countY equal cells. Each page fills the view's
 * padded area, and pages follow one another along the scroll axis. onLayoutChildren computes the
 * page count and the scroll limits. It then places every item, shifted by the current
 * mScrollX/mScrollY. The two scroll methods clamp each request to those limits, update the same
 * offsets and move the attached children. The layout pass therefore has to run before scrolling
 * can get past zero.
 */
package layoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CellLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    private int maxScrollX = 0;                                // 最大x偏移量
    private int mScrollX = 0;                                  // 当前x方向的偏移
    private int maxScrollY = 0;                                  // 最大y偏移量
    private int mScrollY = 0;                                  // 当前y方向的偏移


    private int orientation;//布局的方向
    private int mCountX;//横向的格子数
    private int mCountY;//纵向的格子数

    private int mPageCount = 0;
    private int pageCellCount;//单页的格子数

    public CellLayoutManager(int orientation, int countX, int countY) {
        this.orientation = orientation;
        this.mCountX = countX;
        this.mCountY = countY;
        // countX and countY must be positive, because onLayoutChildren divides the page size by
        // them.
        this.pageCellCount = countX * countY;
    }


    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    // 必须要指定 View 的显示宽度，否则 View 无法显示
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 实现recycleView的布局
     */
    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // Children of an earlier pass go to the scrap first, so this pass adds each item once.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // Example: with 10 items and a 3 by 2 grid, pageCellCount is 6 and ceil(10/6.0) gives 2
        // pages.
        int pageCount = (int) Math.ceil(itemCount / (double) pageCellCount);
        int startX = getPaddingStart();
        int endX = getPaddingEnd();
        int startY = getPaddingTop();
        int endY = getPaddingBottom();

        int itemWidth = availableWidth();
        int itemHeight = availableHeight();
        // Scroll limits are recomputed on every pass, so a size change with an unchanged page
        // count gets the new page size.
        mPageCount = pageCount;
        // Example: with an available width of 1000 and 2 horizontal pages, maxScrollX is 1000, so
        // the last page can be shown fully.
        maxScrollX = canScrollHorizontally() ? (pageCount - 1) * itemWidth : 0;
        maxScrollY = canScrollVertically() ? (pageCount - 1) * itemHeight : 0;
        // Integer division leaves any remainder unused: a width of 1000 with 3 columns gives tiles
        // of 333, leaving 1 pixel at the page's far edge.
        int tileWidth = itemWidth / mCountX;
        int tileHeight = itemHeight / mCountY;
        // 总的页数
        for (int page = 0; page < pageCount; page++) {
            int xOffset = (canScrollHorizontally() ? page * itemWidth : 0); // 垂直布局时，xOffset=0；水平布局时，xOffset 为其页数与页内容宽度的乘积
            int yOffset = (canScrollVertically() ? page * itemHeight : 0); // 水平布局时，yOffset=0；垂直布局时，yOffset 为其页数与页内容高度的乘积
            for (int row = 0; row < mCountY; row++) {
                int top = yOffset + tileHeight * row;
                int bottom = top + tileHeight;
                for (int column = 0; column < mCountX; column++) {
                    // Items fill each page row by row. Example: with a 3 by 2 grid, page 1, row 1,
                    // column 2 is position 6 + 3 + 2 = 11.
                    int position = pageCellCount * page + mCountX * row + column;
                    int left = xOffset + tileWidth * column;
                    int right = left + tileWidth;
                    if (position < itemCount) {
                        View view = recycler.getViewForPosition(position);
                        addView(view);
                        // Placed at the current scroll offset, which the scroll methods keep.
                        layoutDecoratedWithMargins(view, left - mScrollX, top - mScrollY, right - mScrollX, bottom - mScrollY);
                    } else {
                        // This ends only the column loop, but every later row and page has larger
                        // positions, so nothing more is added.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // Example: with mScrollX at 900, maxScrollX at 1000 and dx at 300, dx becomes 100.
        // Returning the clamped amount tells RecyclerView the edge was reached.
        int targetX = mScrollX + dx;
        if (targetX > maxScrollX) {
            dx = maxScrollX - mScrollX;
        } else if (targetX < 0) {
            dx = -mScrollX;
        }
        mScrollX += dx;
        // Children move opposite to the scroll, so content scrolls left when dx is positive.
        offsetChildrenHorizontal(-dx);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // Same clamp as the horizontal case, bounded by 0 and maxScrollY.
        int targetY = mScrollY + dy;
        if (targetY > maxScrollY) {
            dy = maxScrollY - mScrollY;
        } else if (targetY < 0) {
            dy = -mScrollY;
        }
        mScrollY += dy;
        offsetChildrenVertical(-dy);
        return dy;
    }

    /**
     * Pixels scrolled from the start of the first page, kept within 0 and maxScrollX by
     * scrollHorizontallyBy.
     */
    public int getScrollX() {
        return mScrollX;
    }

    public int getScrollY() {
        return mScrollY;
    }

    /**
     * The width of one page and the span the columns divide.
     */
    int availableWidth() {
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    int availableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
