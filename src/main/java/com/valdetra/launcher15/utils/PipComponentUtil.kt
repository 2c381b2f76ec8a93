/*
 * Resolves the default embedded component by reading a system property for the package, defaulting
 * to a fixed package.
 */
package com.valdetra.launcher15.utils

import android.content.ComponentName
import android.content.Intent
import com.valdetra.utils.Utils

object PipComponentUtil {
    /**
     * 默认主页
     */
    fun getDefault(): ComponentName {
        val pkg = Utils.getPropForString("persist.launcher.embedded_pkg", "com.autonavi.amapauto")
        val intent: Intent? = IntentUtil.getIntent(pkg)
        // Uses the component of the intent IntentUtil returns for that package; if either is null,
        // falls back to a hard-coded activity.
        return intent?.component ?: ComponentName("com.autonavi.amapauto","com.autonavi.amapauto.MainMapActivity")
    }
}
