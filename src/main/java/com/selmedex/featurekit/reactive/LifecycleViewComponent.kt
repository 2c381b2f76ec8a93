package com.selmedex.featurekit.reactive

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A LifecycleOwner for something that lives in a view: register it as the view's attach listener
 * and it is STARTED while the view is attached to a window and CREATED after it is detached.
 * [release] destroys the lifecycle (cancelling what runs in its scope) and starts a fresh one, so
 * the component can be used again with a new view.
 */
open class LifecycleViewComponent : LifecycleOwner, View.OnAttachStateChangeListener {

    private var registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    override fun onViewAttachedToWindow(v: View) {
        registry.currentState = Lifecycle.State.STARTED
    }

    override fun onViewDetachedFromWindow(v: View) {
        registry.currentState = Lifecycle.State.CREATED
    }

    open fun release() {
        if (registry.currentState == Lifecycle.State.INITIALIZED) {
            registry.currentState = Lifecycle.State.CREATED
        }
        registry.currentState = Lifecycle.State.DESTROYED
        registry = LifecycleRegistry(this)
    }
}
