/*
 * Builds a dashboard of resizable cards, each hosting a child fragment, and saves each card's
 * position, kind and weight to shared preferences. When the view is created it restores the stored
 * side flag and gives CardManager the child fragment manager. After a delay it loads the saved
 * cards, falling back to three default app-task cards, and inflates one container per card. Card
 * changes from DashboardContainer are saved at once through recordCards. Fragment changes reported
 * by CardManager are debounced into a SaveCardOrder runnable that saves 100 ms later.
 */
package com.valdetra.launcher15.fragments

import android.content.ComponentName
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.cards.CardItem
import com.valdetra.launcher15.cards.CardManager
import com.valdetra.launcher15.fragments.cards.AppTaskView
import com.valdetra.launcher15.fragments.cards.CardSelector
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.views.DashboardContainer
import com.valdetra.launcher15.widgets.Widget
import syu.base.BaseFragment
import syu.utils.SharedPreferencesUtils

class MultipleCardsFragment() : BaseFragment(R.layout.multi_cards_layout) {
    private var cardsRoot: DashboardContainer? = null
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(requireContext())
    }
    /**
     * One selector dialog is shared by all cards; each handle click overwrites its cardIndex
     * before showing it.
     */
    private val cardSelectionDialog :CardSelector by lazy {
        CardSelector(requireContext() )
    }
    private val cardManager by lazy { CardManager.manager }
    /**
     * Holds the pending debounced save so that a newer change can cancel it before it runs.
     */
    private var saveCardOrder: SaveCardOrder? = null
    private var cardsObserver: CardManager.OnCardManagerObserver? = null

    private val sp: SharedPreferencesUtils by lazy { ICarLauncher.me.mSpUtils }

    private val uiAdapter: OverlayUiAdapter?
        get() {
            return OverlayManager.getInstance().adapter as? OverlayUiAdapter
        }

    /**
     * Default cards passed to loadCards when nothing is stored; their indices start at 1 to match
     * createAndAddCard's numbering.
     */
    private val defCards by lazy {
        listOf(
            CardItem(AppTaskView::class.java.canonicalName, 1, ComponentName(
            "com.autonavi.amapauto",
            "com.autonavi.amapauto.MainMapActivity"
            )).apply {
                pkg = "com.autonavi.amapauto"
                clz = "com.autonavi.amapauto.MainMapActivity"
            weight = 1f
            type = Widget.APP_TASK
        },
        CardItem(AppTaskView::class.java.canonicalName, 2, ComponentName(
            "com.kugou.android.auto",
            "com.kugou.android.auto.ui.activity.main.MediaActivity"
            )).apply {
                pkg = "com.kugou.android.auto"
                clz = "com.kugou.android.auto.ui.activity.main.MediaActivity"
                weight = 1f
                type = Widget.APP_TASK
        },
        CardItem(AppTaskView::class.java.canonicalName, 3, ComponentName(
            "cn.kuwo.kwmusiccas",
            "cn.kuwo.kwmusiccar.WelcomeActivity"
            )).apply {
                pkg = "cn.kuwo.kwmusiccas"
                clz = "cn.kuwo.kwmusiccar.WelcomeActivity"
                weight = 1f
                type = Widget.APP_TASK
        },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardsRoot = view.findViewById(R.id.cards_seat)
        // Falls back to true when no value has been stored yet.
        cardsRoot?.fromLeft = sp.valueOfKey("dash_board_fromLeft",true)
        // Loading and observer registration wait 800 ms, while the fragment manager below is
        // assigned at once, so it is already set when the delayed block runs.
        mH.postDelayed({
            cardManager.loadCards(sp, defCards) {
                // Positions are shifted to start at 1, so two loaded cards become containers 1 and
                // 2.
                it.forEachIndexed() { i, it ->
                    createAndAddCard(i + 1, it.weight)
                }
            }
            cardManager.mObservers.add(object : CardManager.OnCardManagerObserver {
                override fun onUsingFragmentsChanged(fragments: List<Fragment>) {
                    saveCardOrder?.let {
                        // Debounce: each change cancels the save still pending, so three changes
                        // within 100 ms lead to a single save of the last list.
                        mH.removeCallbacks(it)
                    }
                    // map builds a new list, so the runnable keeps this snapshot even if the
                    // caller's list changes later.
                    SaveCardOrder(fragments.map { it }).let {
                        mH.postDelayed(it, 100)
                        saveCardOrder = it
                    }

                }
            }.also { cardsObserver = it })
        }, 800)
        cardManager.fragmentManager = childFragmentManager
        cardsRoot?.onCardChangedListener = object : DashboardContainer.OnCardChangedListener {
            override fun onCardChanged(cards: List<DashboardContainer.Card>) {
                // The side flag is saved on every card change, alongside the card list.
                recordCards(cards)
                cardsRoot?.let {
                    sp.save("dash_board_fromLeft" , it.fromLeft)
                }
            }
        }
        cardsRoot?.mAdapter = object : DashboardContainer.Adapter {
            override fun checkResizeMask(card: DashboardContainer.Card?): Boolean {
                // The result is true when there is no card or no fragment in its CardHost;
                // otherwise it is true only for an AppTaskView.
                val result = card?.let { c ->
                    childFragmentManager.findFragmentById(c.view.findViewWithTag<FragmentContainerView>("CardHost").id)?.let { f ->
                        Log.e("Dash", "checkResizeMask $card -- fragment: $f")
                        return@let f is AppTaskView
                    } ?: true
                } ?: true
                Log.e("Dash","checkResizeMask $card -- result: $result")
                return result
            }
        }
    }

    fun createAndAddCard(
        index: Int,
        weight: Float = 1f
    ) {
        // Inflated without a parent; addCard attaches it to the dashboard.
        val card = inflater.inflate(R.layout.card_item, null) ?: return
        // Each container gets a fresh view id, and CardManager records the index-to-id pair so it
        // can place a fragment there.
        val id = View.generateViewId()
        card.findViewById<FragmentContainerView>(R.id.fragment).id = id
        card.findViewById<View>(R.id.drag_handle).setOnClickListener {
            Log.e("Dash","click $index Card Handle!!!")
            // Clicks are ignored while the selector is open, so the index cannot change in the
            // middle of a selection.
            if (cardSelectionDialog.isShowing()) {
                return@setOnClickListener
            }
            cardSelectionDialog.cardIndex = index
            cardSelectionDialog.show(requireView())
        }
        cardsRoot?.addCard(card, weight)
        cardManager.addCardContainer(index, id)
    }

    override fun onResume() {
        super.onResume()
        // The dock is hidden only when the overlay adapter is an OverlayUiAdapter.
        uiAdapter?.showOrHideDock(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The manager outlives this view, so its observer must not keep saving for it.
        cardsObserver?.let { cardManager.removeObserver(it) }
    }


    /**
     * Card positions start at 0 and are stored with 1 added; cards whose host holds no fragment
     * are dropped by mapNotNull, so the saved list can be shorter than the displayed one.
     */
    fun recordCards(cards: List<DashboardContainer.Card>) {
        val cards = cards.mapNotNull {
            it.view.findViewWithTag<FragmentContainerView>("CardHost").let{ it2 ->
                childFragmentManager.findFragmentById(it2.id)
            }?.let{ it2 ->
                if (it2 is AppTaskView) {
                    // App tasks store their component, package and class; any other fragment is
                    // stored by its class name as a widget.
                    CardItem(AppTaskView::class.java.canonicalName, it.index + 1, it2.mComponent).apply {
                        pkg = it2.defPackageName()
                        clz = it2.defClazz()
                        type = Widget.APP_TASK
                        weight = it.weight
                    }
                } else {
                    CardItem(it2.javaClass.canonicalName, it.index + 1).apply{
                        type = Widget.WIDGET
                        weight = it.weight
                    }
                }
            }
        }
        cardManager.saveCards(sp, cards)
    }

    /**
     * Runs on the handler after the debounce delay and saves the fragment list in on-screen order.
     */
    inner class SaveCardOrder(val fragments: List<Fragment>) : Runnable {
        override fun run() {
            Log.e("Dash","SaveCardOrder fragments: ${fragments.size}  Card Size :${cardsRoot?.cardCount()}")
            cardsRoot?.let {
                // Nothing is saved unless the fragment count equals the card count.
                if (fragments.size == it.cardCount()) {
                    // Fragments are sorted by the position of the card whose CardHost id equals
                    // the fragment's id. A fragment in the card at position 2 sorts after one at
                    // position 0, and one with no match gets -1 and sorts first.
                    fragments.sortedBy { f -> (0 until it.cardCount()).indexOfFirst { i -> it.cardAt(i).view.findViewWithTag<View>("CardHost").id == f.id } }.mapIndexed { i, f ->
                        if (f is AppTaskView) {
                            CardItem(AppTaskView::class.java.canonicalName, i + 1, f.mComponent).apply {
                                pkg = f.defPackageName()
                                clz = f.defClazz()
                                type = Widget.APP_TASK

                                // The weight is read from the card at the same position after
                                // sorting, with 1 as the fallback when that card is missing.
                                weight = cardsRoot?.cardAt(i)?.weight ?: 1f
                            }
                        } else {
                            val weight = cardsRoot?.cardAt(i)?.weight ?: 1f
                            CardItem(f.javaClass.canonicalName, i + 1,).apply{
                                type = Widget.WIDGET
                                this.weight = weight
                            }
                        }
                    }
                } else {
                    null
                }?.let {
                    cardManager.saveCards(sp, it)
                }
            }
        }
    }
}
