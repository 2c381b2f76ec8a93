/*
 * Wraps an item's view binding in a RecyclerView view holder, and getBind casts it to the
 * requested type, throwing ClassCastException on mismatch.
 */
package com.selmedex.featurekit.dsl

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    inline fun <reified T : ViewBinding> getBind(): T {
        return binding as T
    }
}
