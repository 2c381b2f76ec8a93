/*
 * Connects a FragmentController to a Container: the host and inflater use the container's context,
 * and view lookups search the container, so fragment_host is found there.
 */
package com.valdetra.ui.base

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentHostCallback

class ContainerHostCallback(val container: Container, context: Context, handler: Handler) :
    FragmentHostCallback<Context>(context, handler, 0) {
    override fun onGetHost() = container.context

    override fun onFindViewById(id: Int) = container.findViewById<View>(id)

    override fun onGetLayoutInflater() = super.onGetLayoutInflater().cloneInContext(container.context)

}
