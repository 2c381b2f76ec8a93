@file:JvmName("VerticalDockGroupKt")

package com.valdetra.launcher15.apps

/**
 * Set on the dock's first load; once true, later loads read stored items.
 */
internal const val VERTICAL_DOCK_KEY = "VERTICAL_DOCK_KEY"
