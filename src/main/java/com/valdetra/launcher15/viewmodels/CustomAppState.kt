/*
 * Holds the list of app entries that the custom slots display.
 */
package com.valdetra.launcher15.viewmodels

import com.valdetra.launcher15.apps.AppMetaData

data class CustomAppState(
    val customApps: List<AppMetaData> = emptyList()
)
