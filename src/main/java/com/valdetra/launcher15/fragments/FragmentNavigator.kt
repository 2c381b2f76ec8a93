/*
 * Swaps the fragment shown in one container of a single FragmentManager. Plain fragments are
 * switched without back stack entries, and CardStub fragments go through a replace with
 * shared-element transitions and a back stack entry. Every transaction is committed allowing state
 * loss, while the back-stack pops bail out once the manager's state is saved.
 */
package com.valdetra.launcher15.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.valdetra.launcher15.fragments.cards.CardStub

open class FragmentNavigator(
    private val fm: FragmentManager,
    private val containerId: Int
) {
    fun replace(fragment: Fragment, tag: String? = null) {
        val transaction = fm.beginTransaction()
        transaction.replace(containerId, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Adds the fragment only if needed and removes whatever else fills the container, with no back
     * stack entry, so goBack cannot undo this switch.
     */
    fun navigateTo(fragment: Fragment, tag: String? = null) {
        val current = fm.findFragmentById(containerId)
        val transaction = fm.beginTransaction()
        // 如果已经add过，直接show，不重新add
        if (!fragment.isAdded) {
            transaction.add(containerId, fragment, tag)
        }
        // The identity check keeps a repeat call with the current fragment from removing it.
        if (current != null && current !== fragment) {
            transaction.remove(current)
        }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
    }

    fun navigateTo(fragment: CardStub, tag: String? = null) {
        val current = fm.findFragmentById(containerId)

        // The default transitions are applied only when no shared-element enter transition is set
        // yet, so caller-set transitions, including enterTransition, are kept.
        if (fragment.sharedElementEnterTransition == null) {
            fragment.sharedElementEnterTransition = TransitionSet()
                .addTransition(ChangeTransform())
                .addTransition(ChangeBounds())
                .addTransition(ChangeBounds())

            fragment.enterTransition = Fade()
        }

        // The name-to-view map comes from the outgoing fragment only when it is a CardStub.
        val sharedElements = (current as? CardStub)?.sharedElements
        if (!sharedElements.isNullOrEmpty()) {
            // This replaces the whole arguments bundle, dropping anything the caller put there.
            fragment.arguments = bundleOf("transNames" to sharedElements.keys.toList())
        }

        val transaction = fm.beginTransaction()
        sharedElements?.forEach { (name, view) ->
            transaction.addSharedElement(view, name)
        }
        transaction.replace(containerId, fragment, tag)
        // The unnamed entry lets goBack pop this replace and restore the previous card.
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    fun removeCurrent() {
        val current = fm.findFragmentById(containerId)
        if (current != null) {
            fm.beginTransaction()
                .remove(current)
                .commitAllowingStateLoss()
        }
    }

    fun goBack() {
        // Skips the pop instead of letting FragmentManager reject it after state is saved.
        if (fm.isStateSaved) return
        fm.popBackStack()
    }

    fun clearBackStack() {
        if (fm.isStateSaved) return
        val transaction = fm.beginTransaction()
        // The count is rechecked after each synchronous pop; a failed pop ends the loop.
        while (fm.backStackEntryCount > 0) {
            try {
                fm.popBackStackImmediate()
            } catch (e: Exception) {
                break
            }
        }
        transaction.commitAllowingStateLoss()
    }

    fun clear() {
        // Removes each added fragment, whatever its container, in its own transaction. These
        // removals still run when state is saved; only the pop below is skipped.
        fm.fragments.forEach {
            if (it.isAdded) {
                fm.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        if (fm.isStateSaved) return
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
