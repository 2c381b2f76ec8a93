/*
 * Lays out card views in one horizontal row, each as wide as its weight of 1 or 2 out of a fixed
 * total of 3, with a resizer view filling each gap. Dragging a resizer changes the weights of its
 * two neighbours and snaps them to 1 or 2 on release. Long-pressing a card's drag handle lifts a
 * bitmap copy that reorders cards as the finger crosses them. List order is each card's index,
 * resizers[i] sits between cards i and i+1, and fromLeft picks the anchored edge. The listener
 * gets a copy of the list after a committed resize or a reordering drag.
 */
package com.valdetra.launcher15.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import com.valdetra.launcher15.R

/**
 * Truncates toward zero using the system display density: 26 at density 2.75 gives 71.5, stored as
 * 71.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Same conversion, without truncation.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

class DashboardContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        const val DEBUG = true
        /**
         * Milliseconds a touch on a drag handle must stay within 10 px before the card is lifted
         * for dragging.
         */
        const val LONG_CLICK_TIME = 400L
        private const val TAG = "Dash"
        /**
         * Set as the view tag of each card and resizer, so findTarget can tell them apart from
         * other children such as the drag view.
         */
        private const val CARD_TAG = "DashboardContainer_Card"
        private const val RESIZER_TAG = "DashboardContainer_Resizer"
    }

    /**
     * index matches the card's position in cards after swapCards renumbers them. weight holds
     * fractional values while a resizer is dragged or animated, and resizeWithAnimation snaps it
     * back to 1 or 2.
     */
    data class Card(
        val view: View,              // 实际View
        var weight: Float = 1f,      // weight 为 1或者2
        var index: Int = -1,         // 当前的排序索引
        var lastIndex: Int = -1,     // 上一次的排序索引
    ) {
        override fun toString(): String {
            return "index: $index  lastIndex: $lastIndex weight: $weight "
        }
    }

    /**
     * leftIndex is rewritten by updateResizers to the resizer's own list position.
     */
    data class Resizer(
        val view: View, // 实际的View
        var leftIndex: Int    // 左侧 Card 的排序索引
    )

    interface OnCardChangedListener {
        /**
         * Receives a new list holding the same Card objects, so later reordering does not change
         * the list it was given.
         */
        fun onCardChanged(cards: List<Card>)
    }

    interface Adapter {
        /**
         * When no adapter is set, the mask is shown.
         */
        fun checkResizeMask(card: Card?): Boolean // return true to show mask
    }

    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper()) // 延迟执行 drag
    }

    /**
     * Each addCard after the first appends one resizer, so resizers.size is cards.size - 1.
     */
    private val cards = mutableListOf<Card>()
    private val resizers = mutableListOf<Resizer>()

    /**
     * Width of every gap between cards, and of the resizer drawn in it.
     */
    private var gradSpace = 26.dpToPx()
    /**
     * Row width left for cards after padding and gaps. A card is cardTotalWidth * weight / 3
     * pixels wide.
     */
    private var cardTotalWidth = 0

    private var originalWeight = 1f

    // 固定值，定义 card 的总布局权值，Card只有 1和2 两种大小
    private val weightSums = 3f
    private val minWeight = 1f
    private val maxWeight = 2f

    private var resizerBeingDragged: Resizer? = null
    /**
     * The card currently scaled down with its face mask shown. handleResizeCard restores it when
     * another card or null replaces it.
     */
    private var resizingCard: Card? = null
    /**
     * Raw X of the last handled move, so each move adds only the change since the previous one.
     */
    private var touchStartX = 0f
    private var resizeAnimatorSet: AnimatorSet? = null

    /**
     * When set, only the resizers on either side of this card react to dragging.
     */
    private var mCard2X: Card? = null // 当前唯一的 2x 卡片

    private var dragCard: Card? = null // 用于拖拽重新排序的 Card
    private var dragView: View? = null
    private var dragStartTouchOffsetX = 0f
    private var dragStartTouchOffsetY = 0f
    private var isSwapping = false
    /**
     * The card view the finger was last over. A swap with the same view is not repeated until the
     * finger has passed over another card.
     */
    private var crossedView: View? = null

    private var dragStartX = 0f
    private var dragStartY = 0f
    /**
     * True from ACTION_DOWN on a drag handle until the finger moves more than 10 px or the
     * long-press delay lifts the card. If it is still true on release, the touch was a tap.
     */
    private var tapConfirmed: Boolean = false
    /**
     * Set only after the long-press delay has built the drag view, so moves before then do not
     * reorder cards.
     */
    private var hasStartedDragging = false

    var mAdapter: Adapter? = null

    var onCardChangedListener: OnCardChangedListener? = null

    /**
     * false anchors the row to the right edge, so spare space from weights summing under 3 appears
     * on the left. For example, two 1x cards use two thirds of cardTotalWidth.
     */
    var fromLeft: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                post { // 延迟到下一个UI周期，确保在测量布局完成后再调用
                    requestLayout()
                }
            }
        }

    /**
     * Width is taken from the spec size in any mode. Each card is measured with its current layout
     * params before the new weight-based width is stored in them, so measurement uses the width
     * stored by the previous pass or by updateLayoutParamsForCard. For example, width 1000, no
     * padding, gap 71 and two cards give cardTotalWidth 929, so weights 2 and 1 give widths 619
     * and 309.
     */
    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Log.d(TAG, "==== >> onMeasure: ${widthMeasureSpec} ${heightMeasureSpec}")
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)

        val childCount = cards.size

        cardTotalWidth = width - paddingStart - paddingEnd - gradSpace * (childCount - 1)

        cards.forEach { card ->
            val cardWidth = (cardTotalWidth * card.weight / weightSums).toInt()
            measureChildWithMargins(card.view, widthMeasureSpec, 0, heightMeasureSpec, 0)
            card.view.layoutParams.width = cardWidth
        }

        resizers.forEach { resizer ->
            measureChildWithMargins(resizer.view, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }

        dragView?.let {
            measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        setMeasuredDimension(width, height)
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Log.d(TAG, "==== >> onLayout: fromLeft: $fromLeft $changed $l $t $r $b")
        // updateAllCards computes positions from weights rather than from measured widths.
        if (cards.isNotEmpty()) {
            updateAllCards()
        }

        // The drag view's layout bounds come from the margins copied from the card at lift time.
        // Its on-screen position is then moved through x and y by updateDragViewPosition.
        dragView?.let {
            val lp = (it.layoutParams as MarginLayoutParams)
            val left = lp.leftMargin
            val top = lp.topMargin
            it.layout(left, top, left + it.measuredWidth, top + it.measuredHeight)
        }
    }

    /**
     * Only resizer gestures are handled here; card drags arrive through each drag handle's own
     * listener. Returning true for every event keeps the whole gesture in this view after
     * ACTION_DOWN, and moves that did not start on a resizer are ignored.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                (findTarget(event.x.toInt(), event.y.toInt()) as? Resizer)?.let {
                    resizerBeingDragged = it
                    touchStartX = event.rawX
                    it.view.isPressed = true
                    isResizing = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                resizerBeingDragged?.let {
                    handleResize(event)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragCard?.apply {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                }
                resizerBeingDragged?.let {
                    it.view.isPressed = false
                    commitResize()
                    // The Card objects in the copy are the live ones, which the snap animation
                    // started by commitResize keeps updating.
                    onCardChangedListener?.onCardChanged(ArrayList(cards))
                }
                resizerBeingDragged = null
                isResizing = false
            }
        }
        return true
    }

    /**
     * Returns the first child in drawing order whose hit rect, in this container's coordinates,
     * holds the point. If that child is neither a card nor a resizer, such as the drag view, the
     * result is null even when a card lies beneath it.
     */
    private fun findTarget(x: Int, y: Int): Any? {
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (getHitRectForChild(view).contains(x, y)) {
                when (view.tag) {
                    CARD_TAG -> {
                        for (card in cards) {
                            if (card.view == view) return card
                        }
                    }

                    RESIZER_TAG -> {
                        for (resizer in resizers) {
                            if (resizer.view == view) return resizer
                        }
                    }
                }
                return null
            }
        }
        return null
    }

    private fun getHitRectForChild(child: View): Rect {
        val rect = Rect()
        child.getHitRect(rect)
        return rect
    }

    /**
     * Resizes the pair of cards beside the held resizer. The finger movement, scaled by 1.8, is
     * converted to weight as deltaX / cardTotalWidth and clamped to [1, 2]. Moving right shrinks a
     * wider right card only when the row is right-anchored; otherwise it grows the left card and
     * anchors left. Moving left mirrors this. For example, with both weights 1, cardTotalWidth 929
     * and the finger 50 px right, the right card cannot shrink, so the left weight becomes 1 + 90
     * / 929, about 1.097.
     */
    private fun handleResize(event: MotionEvent) {
        val leftCardIndex = resizerBeingDragged?.leftIndex ?: return
        val rightCardIndex = leftCardIndex + 1
        if (leftCardIndex < 0 || rightCardIndex >= cards.size) return
        // When a 2x card is present, a resizer not touching it is ignored.
        mCard2X?.apply {
            if (leftCardIndex != index && rightCardIndex != index) return
        }

        val leftCard = cards[leftCardIndex]
        val rightCard = cards[rightCardIndex]

        val scaleFactor = 1.8f // 调整此值以改变拖动灵敏度 因为只有 1x  1.5x 2x 三种，所以拖动灵敏度够大才能成功切换
        val deltaX = (event.rawX - touchStartX) * scaleFactor // 拖动距离
        touchStartX = event.rawX

        var newWidth = leftCard.weight
        var nextWidth = rightCard.weight

        if (deltaX > 0) {
            val canRightShrink = canShrink(rightCard)
            val canLeftGrow = canGrow(leftCard)
            if (canRightShrink) {
                Log.e(TAG, " ➡➡➡➡  向右拖动  canRightShrink fromLeft: $fromLeft")
                if (!fromLeft) { // 已经对齐到最右侧，只修改右侧的 Card
                    nextWidth = (rightCard.weight - deltaX / cardTotalWidth).coerceIn(minWeight, maxWeight)
                    handleResizeCard(rightCard)
                }
            } else if (canLeftGrow) {
                if (!fromLeft) { // 如果不使用左边卡片，使用右边的卡片，那么切换对齐到左边
                    fromLeft = true
                }
                Log.e(TAG, " ➡➡➡➡  向右拖动  canLeftGrow fromLeft: $fromLeft")
                newWidth = (leftCard.weight + deltaX / cardTotalWidth).coerceIn(minWeight, maxWeight)
                handleResizeCard(leftCard)
            }
        } else if (deltaX < 0) { // 向左移动
            val canLeftShrink = canShrink(leftCard)
            val canRightGrow = canGrow(rightCard)
            if (canLeftShrink) {
                Log.e(TAG, " ⬅⬅⬅⬅  向左拖动  canLeftShrink fromLeft: $fromLeft")
                if (fromLeft) {
                    newWidth = (leftCard.weight + deltaX / cardTotalWidth).coerceIn(minWeight, maxWeight)
                    handleResizeCard(leftCard)
                }
            } else if (canRightGrow) {
                if (fromLeft) {
                    fromLeft = false
                }
                Log.e(TAG, " ⬅⬅⬅⬅  向左拖动  canRightGrow fromLeft: $fromLeft")
                nextWidth = (rightCard.weight - deltaX / cardTotalWidth).coerceIn(minWeight, maxWeight)
                handleResizeCard(rightCard)
            }
        }
        // Weights are assigned before calling updateResizeWithAnimation, so its animator runs from
        // the new weight to itself. Its effect is to push the width into the layout params and,
        // when it ends, run ensureOnlyOne2xCard.
        if (leftCard.weight != newWidth) {
            leftCard.weight = newWidth
            updateResizeWithAnimation(leftCard, newWidth)
        }
        if (rightCard.weight != nextWidth) {
            rightCard.weight = nextWidth
            updateResizeWithAnimation(rightCard, nextWidth)
        }
    }

    /**
     * Moves the resize highlight from resizingCard to targetCard. If the previous card is masked,
     * it is reset to full scale and made visible, then its face mask fades out over 300 ms after a
     * 500 ms delay and callback runs. callback is not invoked when that card has no mask or the
     * adapter declines masking. Passing the current card does nothing, and passing null only
     * releases the previous card.
     */
    private fun handleResizeCard(targetCard: Card?, callback: (() -> Unit)? = null) {
        Log.e(TAG, "handleResizeCard 00 targetCard: $targetCard  resizingCard: $resizingCard")
        if (resizingCard == null && targetCard == null) return
        if (resizingCard == targetCard) return

        resizingCard?.let { waitingCard ->
            val masking = mAdapter?.checkResizeMask(waitingCard) ?: true
            Log.e(TAG, "handleResizeCard 01 targetCard: $targetCard  resizingCard: $resizingCard  masking: $masking")
            if (masking) {
                val animator = waitingCard.view.animate()
                animator.scaleX(1f).scaleY(1f).alpha(1f).setDuration(0L).withEndAction {
                    Log.e(TAG, "handleResizeCard 03 onAnimationEnd: $waitingCard  resizingCard: ${resizingCard}   masking: $masking")
                    animator.withEndAction(null)
                    waitingCard.view.visibility = View.VISIBLE
                    val resizeMask = waitingCard.view.findViewById<View?>(R.id.face_mask)
                    resizeMask?.let { mask ->
                        val fadeOutAnimator = mask.animate()
                        fadeOutAnimator.alpha(0f)
                            .withEndAction {
                                mask.visibility = View.GONE
                                mask.alpha = 1f
                                callback?.invoke()
                                fadeOutAnimator.withEndAction(null)
                            }
                            .setDuration(300)
                            .setStartDelay(500)
                            .start()
                    }
                }.start()
            }
        }
        // The new card shows its mask and narrows to 98% width while it is being resized.
        resizingCard = targetCard
        resizingCard?.let {
            if (mAdapter?.checkResizeMask(it) ?: true) {
                val resizeMask = it.view.findViewById<View?>(R.id.face_mask)
                resizeMask?.let { mask ->
                    mask.visibility = View.VISIBLE
                }
                it.view.animate()
                    .scaleX(.98f)
                    .scaleY(1f)
                    .setDuration(150)
                    .start()
            }
        }
    }

    /**
     * Writing layout params back to the view requests a new layout. Views whose params are not
     * MarginLayoutParams are left unchanged.
     */
    private fun updateLayoutParamsForCard(card: Card) {
        val cardWidth = (cardTotalWidth * card.weight / weightSums).toInt()
        val lp = card.view.layoutParams as? MarginLayoutParams ?: return
        lp.width = cardWidth
        card.view.layoutParams = lp
    }

    /**
     * Places cards and resizers from their weights. Left-anchored, x runs from paddingStart as
     * card, gap, card. Right-anchored, x runs backwards from the right edge, with resizer index-1
     * placed left of card index. For example, with no padding, gap 71, cardTotalWidth 929 and
     * weights 2, 1 left-anchored, card 0 sits at 0..619, the resizer at 619..690 and card 1 at
     * 690..999.
     */
    private fun updateAllCards() {
        Log.e(TAG, "updateAllCards: fromLeft: $fromLeft cardTotalWidth: $cardTotalWidth")
        if (fromLeft) {
            var currentX = paddingStart.toFloat()
            cards.forEachIndexed { index, card ->
                val width = (cardTotalWidth * card.weight / weightSums).toInt()
                card.view.layout(
                    currentX.toInt(),
                    paddingTop,
                    currentX.toInt() + width,
                    height - paddingBottom
                )
                // Setting x to the new left resets any translation left by swap animations.
                card.view.x = currentX
                currentX += width

                if (index < resizers.size) {
                    resizers[index].view.layout(
                        currentX.toInt(),
                        paddingTop,
                        (currentX + gradSpace).toInt(),
                        height - paddingBottom
                    )
                    currentX += gradSpace
                }
            }
        } else {
            var currentX = width.toFloat() - paddingEnd
            for (index in cards.size - 1 downTo 0) {
                val card = cards[index]
                val width = (cardTotalWidth * card.weight / weightSums).toInt()
                card.view.layout(
                    currentX.toInt() - width,
                    paddingTop,
                    currentX.toInt(),
                    height - paddingBottom
                )
                card.view.x = (currentX.toInt() - width).toFloat()
                currentX -= width

                // Resizer index-1 sits between cards index-1 and index, so it is placed just left
                // of this card.
                if (index > 0 && index - 1 < resizers.size) {
                    resizers[index - 1].view.layout(
                        (currentX - gradSpace).toInt(),
                        paddingTop,
                        currentX.toInt(),
                        height - paddingBottom
                    )
                    currentX -= gradSpace
                }
            }
        }
    }

    /**
     * 重新计算 card 的宽度并重新排列
     */
    fun refreshLayout() {
        // Uses the current view width, which is 0 before the first layout.
        val childCount = cards.size
        cardTotalWidth = width - paddingStart - paddingEnd - gradSpace * (childCount - 1)

        // 更新布局
        cards.forEach { card ->
            updateLayoutParamsForCard(card)
        }
        updateResizers()
        requestLayout()
    }

    /**
     * Snaps the two cards beside the released resizer to whole weights. Invalid pairs are ignored.
     */
    private fun commitResize() {
        Log.e(TAG, "commitResize: fromLeft: $fromLeft")
        val resizer = resizerBeingDragged ?: return
        val left = resizer.leftIndex
        val right = left + 1
        if (left < 0 || right >= cards.size) return
        resizeWithAnimation(cards[left], cards[right])
    }

    /**
     * Cancelling an AnimatorSet still delivers onAnimationEnd, whose listener clears
     * resizeAnimatorSet, so the new set is created only after the cancel and the assignment. Each
     * update writes the interpolated weight and the matching width, and the 100 ms set ends by
     * enforcing a single 2x card.
     */
    private fun updateResizeWithAnimation(item: Card, newWeight: Float) {
        // 创建宽度过渡动画
        resizeAnimatorSet?.cancel()
        resizeAnimatorSet = null
        resizeAnimatorSet = AnimatorSet()

        val widthAnimator = ValueAnimator.ofFloat(item.weight, newWeight).apply {
            addUpdateListener { animation ->
                item.weight = (animation.animatedValue as Float)
                updateLayoutParamsForCard(item)
            }
        }
        resizeAnimatorSet?.play(widthAnimator)
        resizeAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ensureOnlyOne2xCard()
                resizeAnimatorSet = null
            }
        })
        resizeAnimatorSet?.duration = 100
        resizeAnimatorSet?.start()
    }

    private fun resizeWithAnimation(vararg item: Card) { // 可能存在不需要修改的 Card，它们的新的、旧的权值是一样的
        Log.e(TAG, "resizeWithAnimation: array: ${item.contentToString()}")
        resizeAnimatorSet?.cancel()
        resizeAnimatorSet = null

        val animators = mutableListOf<Animator>()
        for (card in item) {
            // Weights at or above 1.5 snap to 2 and the rest to 1, so 1.6 becomes 2 and 1.4
            // becomes 1.
            val newWeight = if (card.weight >= 1.5f) maxWeight else minWeight
            if (newWeight != card.weight) {
                animators.add(ValueAnimator.ofFloat(card.weight, newWeight).apply {
                    addUpdateListener { animation ->
                        card.weight = (animation.animatedValue as Float)
                        updateLayoutParamsForCard(card)
                    }
                })
            }
        }

        if (animators.isEmpty()) { // 没有 Card 需要修改权值，直接退出动画
            handleResizeCard(null)
            return
        }

        resizeAnimatorSet = AnimatorSet()
        resizeAnimatorSet?.playTogether(animators)
        resizeAnimatorSet?.duration = 300
        // Runs on a normal end and also after a cancel, so the single-2x rule and the mask release
        // happen either way.
        resizeAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ensureOnlyOne2xCard()
                handleResizeCard(null)
            }
        })
        resizeAnimatorSet?.start()
    }

    /**
     * 拖动，card 置换逻辑
     */
    private fun handleCardMove(event: MotionEvent, dragHandle: View) {
        val card = dragCard ?: return // 如果没有card在拖动中，则直接返回

        var location = IntArray(2)
        getLocationOnScreen(location)
        val containerX = event.rawX - location[0]
        val containerY = event.rawY - location[1]

        updateDragViewPosition(event)

        if (isSwapping) return
        for (other in cards) {
            if (isCrossing(containerX.toInt(), containerY.toInt(), other.view)) {
                Log.e(TAG, " ⬅⬅⬅⬅  isCrossing crossedView: $crossedView == other.view: $other")
                if (other != card && crossedView !== other.view) {
                    Log.e(TAG, " ⬅⬅⬅⬅  isCrossing: (${this.x}, ${this.y}) == card: $card")
                    swapCards(card, other)
                    crossedView = other.view
                    break
                } else {
                    crossedView = other.view
                }
            }
        }
    }

    // 检查 (x,y) 是否落在 other view 上面, x, y 是用于判断的目标点
    private fun isCrossing(x: Int, y: Int, other: View): Boolean {
        // Uses layout bounds, so a card still being translated by an animation is tested at its
        // laid-out place.
        val rect = Rect(other.left, other.top, other.right, other.bottom)
        return rect.contains(x, y)
    }

    /**
     * Moves one card to the other's position rather than exchanging the two. With [A, B, C],
     * dragging A over C removes A and inserts it at 2, giving [B, C, A]. Every card is then
     * renumbered, keeping its previous index in lastIndex, and isSwapped makes the release notify
     * the listener.
     */
    private fun swapCards(card: Card, other: Card) {
        val index1 = card.index
        val index2 = other.index
        if (index1 < 0 || index2 < 0 || index1 == index2) return
        isSwapped = true
        // 交换卡片顺序
        if (index2 > index1) {
            cards.remove(card)
            cards.add(index2, card)
        } else {
            cards.remove(other)
            cards.add(index1, other)
        }
        cards.forEachIndexed { index, card ->
            card.lastIndex = card.index
            card.index = index
        }
        updateResizers()
        // Only the cards at the two positions are animated. Cards between them move at the
        // requestLayout issued when the animation ends.
        updateCardsWithAnimation(index1, index2)
    }

    /**
     * 重新布局普通 view, 不包含拖动 view, 拖动包含 cards[index1] 和 cards[index2] ，有动画
     */
    private fun updateCardsWithAnimation(vararg indexs: Int) {
        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>()
        cards.forEachIndexed { index, card ->
            if (indexs.contains(index)) {
                val toX = getTargetXForCard(card)
                val toY = getTargetYForCard(index)

                val fromX = card.view.x
                Log.e(TAG, " ⬅⬅⬅⬅  updateCardsWithAnimation Card - ${card}   x from : $fromX to $toX")
                val xAnimator = ObjectAnimator.ofFloat(card.view, "x", toX)
                val yAnimator = ObjectAnimator.ofFloat(card.view, "y", toY)
                animators.add(xAnimator)
                animators.add(yAnimator)
            }
        }

        animatorSet.playTogether(animators)
        animatorSet.duration = 500
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isSwapping = false
                requestLayout()
            }
        })
        animatorSet.start()
    }

    /**
     * Left-anchored, x is paddingStart plus the width and gap of every earlier card.
     * Right-anchored, widths are subtracted from the right edge, from the last card down to this
     * one, with a gap added for each card after the first. For example, with width 1000, no
     * padding, gap 71, cardTotalWidth 929 and weights 1 and 2, card 0 ends at 1000 - 619.3 -
     * (309.7 + 71) = 0.
     */
    private fun getTargetXForCard(card: Card): Float {
        var mX = 0f
        Log.e(TAG, " ⬅⬅⬅⬅  start getTargetXForCard card.index: ${card.index}")
        if (fromLeft) {
            mX = paddingStart.toFloat()
            for (index in 0 until card.index) {
                val card = cards[index]
                val cardWidth = (cardTotalWidth * card.weight / weightSums)
                mX += cardWidth + gradSpace
            }
        } else {
            mX = width.toFloat() - paddingEnd
            var index = 0
            for (i in cards.size - 1 downTo card.index) {
                val card = cards[i]
                val cardWidth = (cardTotalWidth * card.weight / weightSums)
                // 最右侧的 card 前没有间隔，其余每个 card 之间一个间隔
                mX -= (cardWidth + if (index++ > 0) gradSpace else 0)
            }
        }
        Log.e(TAG, " ⬅⬅⬅⬅  getTargetXForCard card.index: ${card.index}  == mX: $mX")
        return mX
    }

    /**
     * Every card shares the top padding; the index is not used.
     */
    private fun getTargetYForCard(index: Int): Float {
        return paddingTop.toFloat()
    }

    /**
     * Keeps the touch offset recorded at the down event. x is then clamped between the paddings
     * using the card's width, and y between 0 and the height left below the card.
     */
    private fun updateDragViewPosition(event: MotionEvent) {
        val view = dragView ?: return
        val card = dragCard ?: return
        var location = IntArray(2)
        getLocationOnScreen(location)
        val containerX = event.rawX - location[0]
        val containerY = event.rawY - location[1]

        val adjustedX = containerX - dragStartTouchOffsetX
        val adjustedY = containerY - dragStartTouchOffsetY

        val maxX = (width - paddingEnd - card.view.width).toFloat()
        val constrainedX = adjustedX.coerceIn(paddingStart.toFloat(), maxX)

        val maxY = (height - card.view.height).toFloat()
        val constrainedY = adjustedY.coerceIn(0f, maxY)

        view.animate()
            .x(constrainedX)
            .y(constrainedY)
            .setDuration(0)
            .start()
    }

    /**
     * Weights of 1.5 or more become 2 and anything lower becomes 1, so 1.2 becomes 1. If the view
     * has a drag handle, it gets a touch listener: down arms the long-press, a move beyond 10 px
     * cancels the pending lift, moves reorder only after the lift, and release either clicks the
     * handle or drops the card. A resizer is added for every card after the first, and a new 2x
     * card becomes 1x when an earlier card is already 2x.
     */
    fun addCard(view: View, weight: Float) {
        view.tag = CARD_TAG
        val _weight = if (weight >= 1.5f) maxWeight else minWeight // 统一权值 只能是 1 或者 2
        val card = Card(view, _weight, index = cards.size)
        cards.add(card)

        val dragHandle = view.findViewById<View?>(R.id.drag_handle)
        dragHandle?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startDrag(event, card, v)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = Math.abs(event.rawX - dragStartX)
                    val dy = Math.abs(event.rawY - dragStartY)
                    if (dx > 10 || dy > 10) { // 如果移动距离超过 10 像素，取消
                        tapConfirmed = false
                        mHandler.removeCallbacksAndMessages(null)
                        if (hasStartedDragging) {
                            handleCardMove(event, v)
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mHandler.removeCallbacksAndMessages(null)
                    if (tapConfirmed) {
                        // With no move past 10 px and no lift, the touch counts as a tap on the
                        // handle.
                        v.performClick()
                    } else {
                        handleDragRelease()
                    }
                    dragCard = null
                    hasStartedDragging = false
                    tapConfirmed = false
                }
                else -> return@setOnTouchListener false
            }
            true
        }
        // The resizer is added after the card it follows, with leftIndex pointing at the previous
        // card.
        addView(view)
        if (cards.size > 1) {
            val leftIndex = cards.size - 2
            val resizer = createResizer(leftIndex).apply {
                tag = RESIZER_TAG
            }
            resizers.add(Resizer(resizer, leftIndex))
            addView(resizers.last().view)
        }
        ensureOnlyOne2xCard()
        updateResizers()
    }

    /**
     * Records the down position and the touch offset relative to the handle's parent, then waits
     * LONG_CLICK_TIME. If the touch is still a tap, the card is marked for dragging, shows its
     * mask, and a copy inflated from drag_handle is placed over it. The copy's card_cache image
     * gets a bitmap of the card's card_view 50 ms later, so card views must contain card_view. The
     * copy fades to 80% alpha over 400 ms, after which the real card is hidden.
     */
    private fun startDrag(event: MotionEvent, card: Card, v: View) {
        tapConfirmed = true
        dragStartX = event.rawX
        dragStartY = event.rawY
        // 记录触点相对于视图左上角的偏移量
        dragStartTouchOffsetX = event.x + v.x  // 触点相对于视图左上角的x坐标
        dragStartTouchOffsetY = event.y  // 触点相对于视图左上角的y坐标
        mHandler.postDelayed({
            Log.d(TAG, "startDrag Delay Handle")
            if (tapConfirmed) {
                tapConfirmed = false
                dragCard = card
                crossedView = card.view

                // 开始拖动处理
                hasStartedDragging = false

                card.view.apply {
                    val resizeMask = card.view.findViewById<View?>(R.id.face_mask)
                    resizeMask?.let { mask ->
                        mask.visibility = View.VISIBLE
                    }
                    animate()
                        .scaleX(0.98f)
                        .scaleY(1f)
                        .setDuration(0)
                        .setStartDelay(80)
                        .start()
                }
                val dragView = inflate(context, R.layout.drag_handle, null)

                var layoutParams = MarginLayoutParams(card.view.width, card.view.height)
                layoutParams.leftMargin = card.view.left  // 初始左边距
                layoutParams.topMargin = card.view.top   // 初始上边距
                dragView.layoutParams = layoutParams
                dragView.x = card.view.x
                dragView.y = card.view.y
                // 调用 layout() 方法设置边界
                dragView.layout(
                    card.view.left,
                    card.view.top,
                    (card.view.right),
                    (card.view.bottom)
                )
                postDelayed({
                    val cardView = card.view.findViewById<View>(R.id.card_view)
                    val bitmap = cardView.drawToBitmap()
                    val cardCache = dragView.findViewById<ImageView>(R.id.card_cache)
                    cardCache.setImageDrawable(BitmapDrawable(resources, bitmap))
                }, 50)
                addView(dragView, dragView.layoutParams)
                this.dragView = dragView
                updateDragViewPosition(event)
                bringChildToFront(dragView)

                dragView.run {
                    animate()
                        .scaleX(.98f)
                        .scaleY(1f)
                        .alpha(0.8f)
                        .setDuration(400).withEndAction {
                            card.view.visibility = INVISIBLE
                        }.start()
                }

                // Only from this point on will moves reorder cards.
                hasStartedDragging = true
            }
        }, LONG_CLICK_TIME)
    }

    /**
     * Set by swapCards and reset on release.
     */
    private var isSwapped = false
    /**
     * Animates the copy back to the card's current x and y over 300 ms. It then restores the card,
     * fades its mask after a 500 ms delay, and removes the copy 100 ms later. Drag state and the
     * swap flag are cleared at once, before the animation ends, and the listener is told only when
     * a swap happened.
     */
    private fun handleDragRelease() {
        val card = dragCard ?: return
        val dragView = dragView ?: return
        val oldX = card.view.x
        val oldY = card.view.y
        Log.d(TAG, "handleDragRelease: card ${card} -- ${oldX} ${oldY}")
        val animator = dragView.animate()
        animator.x(card.view.x)
            .y(card.view.y)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(300)
            .withEndAction {
                animator.withEndAction(null)
                val cardAnimator = card.view.animate()
                cardAnimator
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(0).withEndAction {
                        Log.e(TAG, "handleDragRelease 03 onAnimationEnd: $card")
                        cardAnimator.withEndAction(null)
                        card.view.visibility = View.VISIBLE
                        val resizeMask = card.view.findViewById<View?>(R.id.face_mask)
                        resizeMask?.let { mask ->
                            val fadeOutAnimator = mask.animate()
                            fadeOutAnimator.alpha(0f)
                                .withEndAction {
                                    mask.visibility = View.GONE
                                    mask.alpha = 1f
                                    fadeOutAnimator.withEndAction(null)
                                }
                                .setDuration(300)
                                .setStartDelay(500)
                                .start()
                        }
                    }.start()
                postDelayed({
                    if (dragView.parent != null) {
                        removeView(dragView)
                    }
                    this.dragView = null
                }, 100)
            }
            .start()
        if (isSwapped) {
            onCardChangedListener?.onCardChanged(ArrayList(cards))
        }
        dragCard = null
        crossedView = null
        isSwapped = false
    }

    private var isResizing = false

    /**
     * The resizer's width equals gradSpace, so it fills the gap between cards; the circle image is
     * centred.
     */
    private fun createResizer(index: Int): View {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            // The resizer spans the full height.
            layoutParams = MarginLayoutParams(gradSpace, LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.TRANSPARENT)
            setImageResource(R.drawable.baseline_circle_24)
        }
    }

    /**
     * 解决卡片大小变化之后 2X 的卡片保证只有一个 2X 的存在
     */
    private fun ensureOnlyOne2xCard() {
        val cards2X = cards.filter { it.weight == maxWeight }
        if (cards2X.size <= 1) {
            mCard2X = cards2X.firstOrNull()
            return
        }
        mCard2X = cards2X.firstOrNull()
        // 保留第一个 2x 的卡片并将其余的设置为 1x
        var foundFirst = false
        cards2X.forEach { card ->
            if (card.weight == maxWeight) {
                if (!foundFirst) {
                    foundFirst = true
                } else {
                    card.weight = minWeight // 将多余的 2x 改为 1x
                }
            }
        }
    }

    // 获取指定的 card 对象
    fun cardAt(index: Int): Card {
        // Out-of-range indexes throw IndexOutOfBoundsException from the list.
        return cards[index]
    }

    // 获取卡片数量
    fun cardCount(): Int {
        return cards.size
    }

    /**
     * Children need MarginLayoutParams because measureChildWithMargins and the drag view's layout
     * cast to it.
     */
    protected override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Both checks are strict, so a fractional weight such as 1.3 can both shrink and grow.
     */
    private fun canShrink(card: Card): Boolean {
        return card.weight > minWeight
    }

    private fun canGrow(card: Card): Boolean {
        return card.weight < maxWeight
    }

    /**
     * Renumbers resizers by position, so after cards are added or reordered, resizer i always
     * names card i, the one to its left.
     */
    private fun updateResizers() {
        for (i in 0 until resizers.size) {
            val resizer = resizers[i]
            resizer.leftIndex = i
        }
    }
}
