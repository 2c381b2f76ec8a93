package com.valdetra.launcher15

object LauncherConstant {
    /**
     * Packages left out of the PiP-capable app lists: the launcher itself and the system
     * settings, which are not shown inside the embedded window.
     */
    val pipfilter: List<String> = listOf(
        "com.valdetra.launcher15",
        "com.android.settings"
    )
}
