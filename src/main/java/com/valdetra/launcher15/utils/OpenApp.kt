/*
 * Closed set of things to open: an intent, a component, a package name or a key code, plus a
 * singleton map case; view-carrying cases default the view to null.
 */
package com.valdetra.launcher15.utils

import android.content.ComponentName
import android.content.Intent
import android.view.View

sealed class OpenApp {
    data class Custom(val intent: Intent, val view: View? = null): OpenApp()
    data class Component(val componentName: ComponentName, val view: View? = null): OpenApp()
    data class Package(val packageName: String, val view: View? = null): OpenApp()
    data class KeyCode(val keyCode: Int): OpenApp()
    object Map: OpenApp()
}
