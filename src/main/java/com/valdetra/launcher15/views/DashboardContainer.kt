package com.valdetra.launcher15.views

import android.content.res.Resources

/**
 * Uses the system display density rather than a context's, and truncates the result; 3 dp at
 * density 1.5 gives 4.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
