package com.valdetra.launcher15.apps

import android.content.ComponentName

/**
 * The launchable activities found in one scan, keyed by component.
 */
class LaunchAppInfo(val launchableComponents: Map<ComponentName, AppMetaData>) {
    /**
     * The same entries as a list.
     */
    val launchableComponentsList: List<AppMetaData> = launchableComponents.values.toList()
}
