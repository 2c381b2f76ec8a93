package com.valdetra.launcher15

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import com.valdetra.launcher15.LauncherStart.Companion.colourOf
import com.valdetra.launcher15.LauncherStart.Companion.waitUntil
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.launcher15.views.WallpaperView
import com.valdetra.ui.base.Container
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import qin.skin.SkinCore

/** The navigation bar's skin button cycles the skins from the assets; the choice is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkinJobTest {
    private val app get() = ICarLauncher.me

    private fun wallpapers(view: View): List<WallpaperView> = when (view) {
        is WallpaperView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { wallpapers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun skinButtonCyclesSkinsAndTheChoiceIsKept() {
        // The navigation app has a custom icon that each skin replaces.
        val navi = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
        OverlayJobs.install(navi, "Navi")
        val home = LauncherStart.start().get()
        val skinButton = LauncherStart.overlayWindows().filterIsInstance<Container>()
            .first { it.containerFragment is NaviBar }.findViewById<View>(R.id.btn_func)
        val page = { colourOf(wallpapers(home.window.decorView).first { it.tag == 0 }.drawable) }
        val icon = { colourOf(app.mLauncherModel.allApps.first { it.componentName == navi }.mIcon) }
        val own = page()
        assertEquals(0xFF1E3A5F.toInt(), own)

        // The solid colours of wallpaper_01 and ic_app_navi in test01..03.
        val skins = listOf(
            "test01.skin" to (0xFF8E1B1B.toInt() to 0xFFFFB300.toInt()),
            "test02.skin" to (0xFF1B5E20.toInt() to 0xFF26A69A.toInt()),
            "test03.skin" to (0xFF0D47A1.toInt() to 0xFF29B6F6.toInt()),
        )
        for ((name, colours) in skins) {
            skinButton.performClick()
            waitUntil("$name shown") { page() == colours.first && icon() == colours.second }
            assertEquals(name, app.appModel.currentSkinAssets)
        }
        // After the last skin the app's own look comes back.
        skinButton.performClick()
        waitUntil("own look") { page() == own && icon() == colourOf(app.getDrawable(R.drawable.ic_app_navi)) }
        assertNull(SkinCore.skinCore().skinDelegate.skin)

        // A skin name the assets lack leaves the current skin and the kept name as they are.
        skinButton.performClick()
        waitUntil("test01 again") { page() == 0xFF8E1B1B.toInt() }
        app.appModel.reducer(MainIntent.SkinAssets("test09.skin"))
        LauncherStart.settle()
        assertEquals("test01.skin", app.appModel.currentSkinAssets)
        assertEquals(0xFF8E1B1B.toInt(), page())
        assertEquals(emptyList<ShadowLog.LogItem>(), ShadowLog.getLogsForTag("CrashHandler"))

        // The next start: a new AppViewModel reads the kept name and copies nothing again.
        val restarted = AppViewModel()
        restarted.stateFlow.launchIn(MainScope())
        waitUntil("kept skin") { restarted.stateFlow.value.skinPath.endsWith("test01.skin") }
    }
}
