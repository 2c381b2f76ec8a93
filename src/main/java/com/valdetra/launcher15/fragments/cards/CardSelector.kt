/*
 * Shows a popup with two three-column grids, a fixed list of custom cards and a list of embeddable
 * apps, and puts the tapped item into the card slot given by cardIndex. show() inflates the
 * content view once, opens a new PopupWindow each time and registers for app changes. onChanged
 * then rebuilds the app list. Tapping an item calls CardManager.replaceContent with the current
 * cardIndex and closes the popup. Binding disables items that CardManager reports as already in
 * use.
 */
package com.valdetra.launcher15.fragments.cards

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.cards.CardItem
import com.valdetra.launcher15.cards.CardManager
import com.valdetra.launcher15.widgets.Widget
import syu.recyclerview.Node
import syu.recyclerview.NodeAdapter
import syu.recyclerview.SimpleItemDecoration
import syu.recyclerview.ViewHolder
import syu.recyclerview.layoutmanager.JGridLayoutManager

class CardSelector(
    private val context: Context
) : LauncherModel.OnAppsChangedListener {


    /**
     * App-task items use the app-task layout. Every other type, including null data, uses the
     * custom-card layout.
     */
    inner class CardUIItem() : Node<CardItem>() {
        /**
         * The returned layout resource id serves as the view type.
         */
        override fun getViewType(): Int =
            data.takeIf { it?.type == Widget.APP_TASK }?.let {
                R.layout.app_task_selection_item
            } ?: R.layout.custom_card_selection_item

        /**
         * Null data does nothing beyond the base click handling.
         */
        override fun onClick(holder: RecyclerView.ViewHolder, position: Int) {
            super.onClick(holder, position)
            data?.apply {
                Log.e("Dash", "Click --->> $this")
                // cardIndex is read at click time, so callers set it before show() to choose the
                // target slot.
                CardManager.manager.replaceContent(this@CardSelector.cardIndex, this)
                this@CardSelector.dismiss()
            }

        }

        override fun onBindViewHolder(holder: ViewHolder) {
            super.onBindViewHolder(holder)
            val item: CardItem = data ?: return

            // App tasks all share the AppTaskView class, so they are told apart by component name;
            // custom cards are matched by fragment class.
            if (item.fragmentClazz() != AppTaskView::class.java) {
                // A null fragment class counts as not in use, so the item stays enabled.
                val using = item.fragmentClazz()?.let { cardManager.usingFragmentsContains(it) } ?: false
                holder.itemView.isEnabled = !using
            } else {
                item.componentName?.let { componentName ->
                    val using = cardManager.usingAppTaskContains(componentName)
                    holder.itemView.isEnabled = !using
                    // For an app already in use, checkCardContent is also called with the current
                    // slot while binding.
                    if (using) {
                        cardManager.checkCardContent(cardIndex, item)
                    }
                }
            }
            holder.setTextView(R.id.card_title, item.title)
            holder.setImageView(R.id.thumb_icon, item.mIcon)
        }
    }

    /**
     * Holds the window from the latest show(), so dismiss() and isShowing() act on that window
     * only.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Inflated once and reused by every PopupWindow that show() creates.
     */
    private var contentView: View? = null

    private var cardsRecyclerView: RecyclerView? = null
    private var appTasksRecyclerView: RecyclerView? = null

    /**
     * 带有自定义布局的 Card 列表
     */
    private val customCards by lazy {
        // Built on first access and never rebuilt, so both custom cards keep type WIDGET.
        mutableListOf<CardItem>().apply {
            add(CardItem(TirePressureCard::class.java.canonicalName!!).also {
                it.title = "Custom Card A"
                it.mIcon = context.resources.getDrawable(R.drawable.card_custom_a, null)
                it.type = Widget.WIDGET
            })
            add(CardItem(TirePressureCard2::class.java.canonicalName!!).also {
                it.title = "Custom Card B"
                it.mIcon = context.resources.getDrawable(R.drawable.card_custom_b, null)
                it.type = Widget.WIDGET
            })
        }
    }

    /**
     * 可以嵌入的应用列表
     */
    private val embeddableApps by lazy { mutableListOf<CardItem>() }
    /**
     * The !! throws if ICarLauncher.me is still null when this is first read, as it is in show().
     */
    private val launcherModel by lazy { ICarLauncher.me!!.mLauncherModel }
    private val cardsAdapter by lazy { NodeAdapter(true) }
    private val appTasksAdapter by lazy { NodeAdapter(true) }
    private val cardManager by lazy { CardManager.manager }
    /**
     * The default target slot is 1; it is also stored in each app-task item built by onChanged.
     */
    var cardIndex: Int = 1

    fun show(anchor: View) {
        if (contentView == null) {
            // Inflate the layout for the popup window
            contentView = LayoutInflater.from(context).inflate(R.layout.card_selection_dialog, null)
            // Runs only on the first show, so the custom-card grid is filled once.
            initViews(contentView!!)
        }

        // Create the PopupWindow
        val popupWindow = PopupWindow(
            contentView,
            (anchor.width * 0.9f).toInt(),
            (anchor.height * 0.96f).toInt(),
            true
        )
        popupWindow.apply {
            animationStyle = R.style.PopupWindowAnimation
            isOutsideTouchable = true
            elevation = 20f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A touch outside closes the window without dismiss(), so the listener comes off here.
            setOnDismissListener { launcherModel.unregisterOnAppsChangedListenerForAllApps(this@CardSelector) }
        }
        // Show the popup window centered in the anchor's window
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        this.popupWindow = popupWindow
        // Paired with the unregister call on dismiss. While registered, onChanged fills the
        // app-task list.
        launcherModel.registerOnAppsChangedListenerForAllApps(this)
    }

    /**
     * The parameter is the popup's root view, not a fragment.
     */
    private fun initViews(fragment: View) {
        cardsRecyclerView = fragment.findViewById(R.id.rvCards)
        cardsRecyclerView?.apply {
            layoutManager = JGridLayoutManager(this@CardSelector.context, 3)
            adapter = cardsAdapter
            itemAnimator = DefaultItemAnimator().apply {
                addDuration = 250
                removeDuration = 250
            }
        }

        appTasksRecyclerView = fragment.findViewById(R.id.rvAppTasks)
        appTasksRecyclerView?.apply {
            layoutManager = JGridLayoutManager(this@CardSelector.context, 3)
            adapter = appTasksAdapter
            addItemDecoration(SimpleItemDecoration(null, 20, 12, 20, 12))
            itemAnimator = DefaultItemAnimator().apply {
                addDuration = 250
                removeDuration = 250
            }
        }
        // Wraps each custom card in a CardUIItem node bound to the cards adapter and this
        // selector.
        cardsAdapter.replace(Node.createNodesWithAdapter(customCards, CardUIItem::class.java, cardsAdapter, this))
    }

    /**
     * Clears and rebuilds the whole app list on every call; each item takes cardIndex as it stands
     * during this call.
     */
    override fun onChanged(apps: List<AppMetaData>) {
        embeddableApps.clear()
        embeddableApps.addAll(apps.map {
            CardItem(AppTaskView::class.java.canonicalName!!, cardIndex, it.componentName).also { embedded ->
                embedded.title = it.mDisplayName
                embedded.mIcon = it.mIcon
                embedded.type = Widget.APP_TASK
                // The package and class are copied out of the component name so the item carries
                // them as plain strings.
                embedded.pkg = it.componentName.packageName
                embedded.clz = it.componentName.className
            }
        }.toList())
        // The adapter gets a new list holding the same items, replacing all earlier app nodes.
        appTasksAdapter.replace(
            Node.createNodesWithAdapter(
                mutableListOf<CardItem>().apply {
                    addAll(embeddableApps)
                }, CardUIItem::class.java, appTasksAdapter, this@CardSelector
            )
        )
    }

    /**
     * Unregisters here as well as through the dismiss listener set in show().
     */
    fun dismiss() {
        popupWindow?.dismiss()
        launcherModel.unregisterOnAppsChangedListenerForAllApps(this)
    }

    /**
     * Returns false before the first show().
     */
    fun isShowing() = popupWindow?.isShowing ?: false

}
