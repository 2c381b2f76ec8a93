/*
 * Fragment base for cards that take turns in R.id.card_container: show() hides whatever fragment
 * is there and shows this one in a single transaction. When its view is created, each card records
 * its descendants that carry a transition name. show() later reads that record from the outgoing
 * card. It registers those views as shared elements and passes their names on as arguments. If the
 * outgoing card's view was never created, its map is empty and the swap runs without shared
 * elements.
 */
package com.valdetra.launcher15.fragments.cards

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.valdetra.launcher15.R
import syu.base.BaseFragment

open class CardStub(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * Transition name to view, filled in onViewCreated. It is read by another card's show() when
     * this card is the one being replaced.
     */
    val sharedElements by lazy {
        mutableMapOf<String, View>()
    }

    private var currentView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only descendants are collected, not the root view itself.
        sharedElements.putAll(view.findViewsByTransitionName())
        Log.e("Trans", " ==== CardStub onViewCreated view: ${view}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (this@CardStub.view as? ViewGroup)?.removeAllViews()
        Log.e("Trans", " ==== CardStub onDestroyView view: ${this@CardStub.view}")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("Trans", " ==== CardStub onDestroy view: ${this@CardStub.view}")
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("Trans", " ==== CardStub onDetach view: ${this@CardStub.view}")
    }

    fun show(fm: FragmentManager) {
        val container = fm.findFragmentById(R.id.card_container)
        Log.e("Trans", "show $container =>> $this $isAdded $isHidden")

        // Transitions are assigned only on the first show. Later calls keep whatever is already
        // set, including values a subclass assigned.
        if (this.sharedElementEnterTransition == null) {
            this.sharedElementEnterTransition = TransitionSet()
                .addTransition(ChangeTransform())
                .addTransition(ChangeBounds())
                .addTransition(ChangeBounds())
            this.enterTransition = Fade()
        }

        container?.let {
            // The names go into arguments under "transNames" only when the outgoing fragment is a
            // CardStub with at least one named view. Otherwise the arguments stay as they were.
            val sharedElements = (container as? CardStub)?.sharedElements
            if (!sharedElements.isNullOrEmpty()) {
                this.arguments = bundleOf("transNames" to sharedElements.keys.toList())
            }
        }

        // Hide and show share one commit, so the outgoing card's named views can pair with this
        // card's views of the same names.
        fm.beginTransaction()
            .apply {
                val sharedElements = (container as? CardStub)?.sharedElements
                sharedElements?.forEach { (transName, view) -> // 添加共享元素
                    addSharedElement(view, transName)
                }
                // With no fragment in the container, the transaction only shows this card.
                container?.let {
                    hide(it)
                }
                show(this@CardStub)
            }
            .commit()
    }

}
