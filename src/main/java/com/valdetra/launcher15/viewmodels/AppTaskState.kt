/*
 * Immutable state holding the app task list and Pip overlay flag, defaulting to empty and hidden.
 */
package com.valdetra.launcher15.viewmodels

import com.valdetra.launcher15.apps.AppMetaData

data class AppTaskState(
    val taskList:List<AppMetaData> = emptyList(),
    val showPipOverlay:Boolean = false
)
