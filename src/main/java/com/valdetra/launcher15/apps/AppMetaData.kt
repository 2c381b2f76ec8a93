/*
 * Holds one launcher entry: its label, the component it starts, its icon, optional launch hooks
 * and whether it is a system app. Equality and hashing both use componentName alone, so two
 * entries with different labels or icons but the same component count as one in sets and map keys.
 * Because componentName is a var, changing it on an entry already stored in a HashSet or HashMap
 * leaves that entry in the wrong bucket.
 */
package com.valdetra.launcher15.apps

import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import java.util.function.Consumer
import java.util.function.Function
import syu.base.BaseFragment
import syu.base.PipWindow

class AppMetaData {
    var mDisplayName: String
    var componentName: ComponentName
    var mIcon: Drawable
    var mLaunchCallback: Function<View, Boolean>? = null
    var mAlternateLaunchCallback: Consumer<Context>? = null
    var mPipLaunchCallback: Consumer<PipWindow>? = null
    var mFragmentCallback: Consumer<BaseFragment>? = null

    var isSystemApp: Boolean = false

    /**
     * Every callback defaults to null and isSystemApp defaults to false, so callers need to pass
     * only the name, component and icon.
     */
    constructor(
        mDisplayName: String,
        componentName: ComponentName,
        mIcon: Drawable,
        mLaunchCallback: Function<View, Boolean>? = null,
        mAlternateLaunchCallback: Consumer<Context>? = null,
        mPipLaunchCallback: Consumer<PipWindow>? = null,
        mFragmentCallback: Consumer<BaseFragment>? = null,
        isSystemApp: Boolean = false
    ) {
        this.mDisplayName = mDisplayName
        this.componentName = componentName
        this.mIcon = mIcon
        this.mLaunchCallback = mLaunchCallback
        this.mAlternateLaunchCallback = mAlternateLaunchCallback
        this.mPipLaunchCallback = mPipLaunchCallback
        this.mFragmentCallback = mFragmentCallback
        this.isSystemApp = isSystemApp
    }


    // Two entries are the same app when they point at the same component.
    override fun equals(other: Any?): Boolean {
        if (other !is AppMetaData) {
            return false
        }
        return other.componentName == this.componentName
    }

    /**
     * Shows the label and the component but leaves out the icon and callbacks.
     */
    override fun toString(): String {
        return "mDisplayName : $mDisplayName, $componentName"
    }

    /**
     * Must agree with equals, so it also hashes only the component.
     */
    override fun hashCode(): Int {
        return componentName.hashCode()
    }
}
