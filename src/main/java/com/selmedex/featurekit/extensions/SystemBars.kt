package com.selmedex.featurekit.extensions

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * Hides the given system bars (WindowInsetsCompat.Type) of the host activity's window; a swipe
 * from the edge shows them for a moment.
 */
fun Fragment.setSystemBarsTransientAndHide(types: Int) {
    val window = requireActivity().window
    WindowInsetsControllerCompat(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(types)
    }
}
