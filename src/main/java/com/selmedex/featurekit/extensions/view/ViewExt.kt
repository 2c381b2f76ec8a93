package com.selmedex.featurekit.extensions.view

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming within interval ms of the last one it passed on.
 */
fun View.setOnClickDebounce(interval: Long = 500L, onClick: (View) -> Unit) {
    var nextAllowed = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now >= nextAllowed) {
            nextAllowed = now + interval
            onClick(v)
        }
    }
}
