package com.valdetra.launcher15.fragments.cards

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * A utility class to manage fragment navigation within a specific container.
 * It supports both simple fragment replacement and fragment transactions with shared element transitions.
 */
class CardNavigator(
    private val fm: FragmentManager,
    private val containerId: Int
) {

    /**
     * Adds the fragment only if it is not already added and removes whatever else holds the
     * container.
     * No back stack entry is made, so goBack() cannot return to the removed fragment.
     */
    fun navigateTo(fragment: Fragment, tag: String? = null) {
        val oldFragment = fm.findFragmentById(containerId)

        val transaction = fm.beginTransaction()
        if (!fragment.isAdded) {
            transaction.add(containerId, fragment, tag)
        }

        if (oldFragment != null && oldFragment !== fragment) {
            transaction.remove(oldFragment)
        }

        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Replaces the container and pushes a back stack entry. Shared elements come from the outgoing
     * fragment only when it is a CardStub; each map key is the transition name for its view.
     */
    fun navigateTo(fragment: CardStub, tag: String? = null) {
        val oldFragment = fm.findFragmentById(containerId)

        // Apply default transitions if the fragment doesn't have them
        if (fragment.sharedElementEnterTransition == null) {
            fragment.sharedElementEnterTransition = TransitionSet().apply {
                addTransition(ChangeTransform())
                addTransition(ChangeBounds())
                addTransition(ChangeBounds())
            }
            fragment.enterTransition = Fade()
        }

        val sharedElements = (oldFragment as? CardStub)?.sharedElements
        if (!sharedElements.isNullOrEmpty()) {
            // Overwrites any arguments already set on the fragment. The keys are passed so the new
            // card can match the incoming transition names.
            fragment.arguments = bundleOf("transNames" to sharedElements.keys.toList())
        }

        fm.beginTransaction().apply {
            sharedElements?.forEach {
                addSharedElement(it.value, it.key)
            }
            replace(containerId, fragment, tag)
            addToBackStack(null)
        }.commitAllowingStateLoss()
    }

    fun removeCurrent() {
        fm.findFragmentById(containerId)?.let { f ->
            fm.beginTransaction()
                .remove(f)
                .commitAllowingStateLoss()
        }
    }

    fun goBack() {
        // Popping after state is saved throws IllegalStateException, so the call becomes a no-op
        // then.
        if (fm.isStateSaved) return
        fm.popBackStack()
    }

    fun clearBackStack() {
        if (fm.isStateSaved) return
        fm.beginTransaction().apply {
            while (fm.backStackEntryCount > 0) {
                try {
                    fm.popBackStackImmediate()
                } catch (e: Exception) {
                    // A failed pop would leave the count unchanged, so it ends the loop
                    break
                }
            }
        }.commitAllowingStateLoss()
    }

    /**
     * Removals are committed even after state is saved. Only the back stack pop is skipped then.
     */
    fun clear() {
        // Remove all added fragments of the manager
        fm.fragments.forEach { f ->
            if (f.isAdded) {
                fm.beginTransaction()
                    .remove(f)
                    .commitAllowingStateLoss()
            }
        }

        // popBackStack would throw once state is saved.
        if (fm.isStateSaved) return
        // Clear the entire back stack
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
