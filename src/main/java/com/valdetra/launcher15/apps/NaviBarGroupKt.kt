@file:JvmName("NaviBarGroupKt")

package com.valdetra.launcher15.apps

/**
 * This SharedPreferences flag becomes true on the first load; after that, loads read the stored
 * items.
 */
internal const val NAVI_BAR_KEY = "NAVI_BAR_KEY"
