/*
 * Holds one launcher entry, made of a component name, a launch intent aimed at that component, an
 * icon and bit flags. The first constructor builds these from a LauncherActivityInfo and asks the
 * filter for the icon; the second copies another entry.
 */
package com.valdetra.launcher15

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

/**
 * Represents an item in the launcher.
 */
class ShortcutInfo {
    /**
     * Property initializers and the init block run before this body even though they are declared
     * below, so flags is already 0 and firstInstallTime is Long.MIN_VALUE when the bits are OR-ed
     * in.
     */
    constructor(pm: PackageManager, launchActivityInfo: LauncherActivityInfo, filter: LauncherModel.Filter) {
        this.componentName = ComponentName(
            launchActivityInfo.componentName.packageName,
            launchActivityInfo.componentName.className
        )
        val appInfo = launchActivityInfo.applicationInfo
        val appFlags = appInfo.flags
        // This constructor sets neither bit for an app with FLAG_SYSTEM, because
        // UPDATED_SYSTEM_APP_FLAG is only checked inside this branch.
        if ((appFlags and ApplicationInfo.FLAG_SYSTEM) == 0) {
            flags = flags or DOWNLOADED_FLAG

            if ((appFlags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                flags = flags or UPDATED_SYSTEM_APP_FLAG
            }
        }

        setActivity(componentName!!, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // fixIcon gets a null icon, so it returns either a skin drawable or null, and null falls
        // through to the badged icon at extra-high density.
        mIcon = filter.fixIcon(componentName!!, null) ?: launchActivityInfo.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
    }

    /**
     * Shares the intent and icon objects of info rather than cloning them, so a change made
     * through either entry is seen by both.
     */
    constructor(info: ShortcutInfo) {
        this.intent = info.intent
        mIcon = info.mIcon
        this.firstInstallTime = info.firstInstallTime
        componentName = info.componentName
        flags = info.flags
    }

    var intent: Intent? = null
    var mIcon: Drawable? = null
    var firstInstallTime: Long = Long.MIN_VALUE

    /**
     * setFlags replaces any earlier launch flags instead of adding to them.
     */
    fun setActivity(activity: ComponentName, launchFlags: Int) {
        intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            component = activity
            setFlags(launchFlags)
        }
    }

    var componentName: ComponentName? = null
    var flags: Int = 0

    init {
        firstInstallTime = Long.MIN_VALUE
    }

    companion object {
        const val DOWNLOADED_FLAG: Int = 1
        const val UPDATED_SYSTEM_APP_FLAG: Int = 2
    }
}
