/*
 * Holds the launcher overlay state; showHomeBtn is computed once per instance, so each copy()
 * recomputes it.
 */
package com.valdetra.launcher15.overlay

data class NaviFuncState(
    val isForeground: Boolean = false,
    val isTopPackage: Boolean = true,
    val isAppAndWidgetsShowed: Boolean = false,
    val isEditMode: Boolean = false,
    val is360Showed: Boolean = false
) {
    val showHomeBtn = isAppAndWidgetsShowed || isEditMode || !(isTopPackage && isForeground)
}
