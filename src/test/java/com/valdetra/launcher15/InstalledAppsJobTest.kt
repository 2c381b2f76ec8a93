/*
 * Builds a fake device with four launchable apps and weekly usage stats, starts the launcher, and
 * follows LauncherModel through its all, recent and pip app lists. A listener records the package
 * set of every change callback and the looper it ran on. Hidden apps and package added or removed
 * broadcasts are then checked against the latest callback. Last, the model is ended and restarted,
 * and a new install must still be heard.
 */
package com.valdetra.launcher15

import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.valdetra.launcher15.LauncherStart.Companion.colourOf
import com.valdetra.launcher15.LauncherStart.Companion.waitUntil
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.overlay.OverlayJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

/** The installed-app model: apps list, custom icons, hidden, recent and PiP apps, package changes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InstalledAppsJobTest {
    private val app get() = ICarLauncher.me
    /**
     * Every component passed to install, so the removal step can register all of them again except
     * maps.
     */
    private val installed = mutableListOf<ComponentName>()

    /** Installs an app whose launch intent the package manager also resolves. */
    private fun install(pkg: String, cls: String) {
        val comp = ComponentName(pkg, cls).also { installed += it }
        shadowOf(app.packageManager).addActivityIfNotPresent(comp)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            comp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        OverlayJobs.install(comp, cls.substringAfterLast('.'))
    }

    /**
     * Adds one weekly entry: first seen an hour ago, last seen a second ago, last visible visible
     * ms ago, and foreground ms in front in total.
     */
    private fun used(pkg: String, foreground: Long, visible: Long) {
        val now = System.currentTimeMillis()
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(
            UsageStatsManager.INTERVAL_WEEKLY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 1000)
                .setLastTimeVisible(now - visible).setTotalTimeInForeground(foreground).build()
        )
    }

    /**
     * Only the package set is compared, so the order and the activity names do not affect the
     * asserts.
     */
    private fun packages(apps: List<AppMetaData>) = apps.map { it.componentName.packageName }.toSet()

    @Test
    fun appsAreListedAndReloadedOnPackageChanges() {
        install("com.example.maps", "com.example.maps.Main")
        install("com.example.music", "com.example.music.Player")
        install("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
        install("com.android.settings", "com.android.settings.Settings")
        used("com.example.music", foreground = 60_000, visible = 5_000)
        used("com.example.maps", foreground = 0, visible = 1_000) // never in front: not recent
        used(app.packageName, foreground = 60_000, visible = 500) // the launcher itself: not recent
        LauncherStart.start()
        val model = app.mLauncherModel
        // heard keeps the package set of each callback and onMain whether that callback ran on the
        // main looper; the last line checks every one of them.
        val heard = ArrayList<Set<String>>()
        val onMain = ArrayList<Boolean>()
        model.registerOnAppsChangedListenerForAllApps(object : LauncherModel.OnAppsChangedListener {
            override fun onChanged(apps: List<AppMetaData>) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper())
                heard.add(packages(apps))
            }
        })
        val all = setOf("com.example.maps", "com.example.music", "com.autonavi.amapauto", "com.android.settings")
        // waitUntil runs main-looper tasks between checks, because the lists are filled only after
        // start.
        waitUntil("all apps") { packages(model.allApps) == all }
        // custom_icons names the navigation app's icon; without a skin it is the app's own drawable.
        val navi = model.allApps.first { it.componentName.packageName == "com.autonavi.amapauto" }
        assertEquals(colourOf(app.getDrawable(R.drawable.ic_app_navi)), colourOf(navi.mIcon))
        waitUntil("recent apps") { packages(model.recentApps) == setOf("com.example.music") }
        // The expected pip set is every listed app except com.android.settings.
        waitUntil("pip apps") { packages(model.pipApps) == all - "com.android.settings" }

        // A hidden name that is not installed is harmless.
        app.mainModel.hideApps.postValue(listOf("com.example.music", "com.example.absent"))
        // heard.last() is the newest callback, so this checks what the listener was given, not
        // only allApps.
        waitUntil("music hidden") { heard.last() == all - "com.example.music" }

        // The launcher's own entry is never listed.
        OverlayJobs.install(ComponentName(app, MainActivity::class.java), "Launcher")
        install("com.example.video", "com.example.video.List")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.video", null)))
        waitUntil("video added") { heard.last() == all - "com.example.music" + "com.example.video" }

        // The reset empties the shadow's registrations, and re-installing every recorded component
        // but maps lets the reload after the removal broadcast leave maps out.
        ShadowLauncherApps.reset()
        installed.filter { it.packageName != "com.example.maps" }.forEach { OverlayJobs.install(it, "App") }
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.maps", null)))
        // Music stays hidden, maps is gone and video is still listed.
        waitUntil("maps removed") { heard.last() == all - "com.example.music" - "com.example.maps" + "com.example.video" }

        // Ended (twice) and started again, the model still follows package changes.
        model.end()
        model.end()
        model.start()
        install("com.example.radio", "com.example.radio.Tuner")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.radio", null)))
        waitUntil("radio added") { "com.example.radio" in heard.last() }
        assertTrue(onMain.all { it })
    }
}
