@file:JvmName("DockGroupKt")

package com.valdetra.launcher15.apps

/**
 * Set to true on first dock load, marking it initialised.
 */
internal const val DOCK_KEY = "DOCK_KEY"
