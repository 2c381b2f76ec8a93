/*
 * Property delegate for an activity that inflates its view binding on first read, caches it and
 * sets its root as the content view.
 */
package com.selmedex.featurekit.delegate

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class ContentViewBindingDelegate<A : AppCompatActivity, T : ViewBinding>(
    private val inflate: (LayoutInflater) -> T
) {
    private var binding: T? = null

    /**
     * The elvis binds looser than the chained calls, so setContentView runs only on the first
     * read, and later reads return the cached binding.
     */
    operator fun getValue(activity: A, property: KProperty<*>): T =
        binding ?: inflate(activity.layoutInflater).apply {
            binding = this
        }.also {
            activity.setContentView(it.root)
        }

}
