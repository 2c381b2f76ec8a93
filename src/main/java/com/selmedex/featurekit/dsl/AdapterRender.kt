/*
 * Collects the callbacks a list adapter needs as nullable properties: view creation, event wiring,
 * binding, view type and item ID. Each property is set through a builder function of the same
 * name, so a DSL block can assign them with lambdas. Any callback left unset stays null.
 */
package com.selmedex.featurekit.dsl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

open class AdapterRender<D, VB : ViewBinding>(private val inflater: LayoutInflater) {
    open var content: ((ViewGroup, Int) -> VB)? = null
    /**
     * Data and position arrive as provider functions, so a handler can fetch them when an event
     * fires instead of receiving fixed values.
     */
    var event: ((VB, dataProvider: () -> D, positionProvider: () -> Int, viewType: Int) -> Unit)? = null
    var adapter: ListAdapter<D, ItemViewHolder>? = null
    var render: ((VB, D, Int, ItemViewHolder) -> Unit)? = null
    var itemViewType: ((D, Int) -> Int)? = null
    var itemId: ((D, Int) -> Long)? = null

    fun content(content: (ViewGroup, Int) -> VB) {
        this.content = content
    }

    fun event(event: (VB, () -> D, () -> Int, Int) -> Unit) {
        this.event = event
    }

    fun render(render: (VB, D, Int, ItemViewHolder) -> Unit) {
        this.render = render
    }

    fun itemViewType(itemViewType: (D, Int) -> Int) {
        this.itemViewType = itemViewType
    }

    fun itemId(itemId: (D, Int) -> Long) {
        this.itemId = itemId
    }
}
