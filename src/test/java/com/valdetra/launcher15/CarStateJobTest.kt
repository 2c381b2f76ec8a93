package com.valdetra.launcher15

import android.util.Size
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.manger.AutoManager
import com.valdetra.ui.base.Container
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reversing hides the bars, the top app is remembered, camera feeds set the 360 and DVR flags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class CarStateJobTest {
    private val app get() = ICarLauncher.me

    /** Which of the navigation bar and the dock are in the window manager. */
    private fun bars() = LauncherStart.overlayWindows().filterIsInstance<Container>()
        .map { it.containerFragment }.let { shown -> shown.any { it is NaviBar } to shown.any { it is DockBar } }

    @Test
    fun carStateReachesTheApp() {
        LauncherStart.start()
        assertEquals(true to true, bars())

        app.mainModel.reversing.postValue(1)
        LauncherStart.settle()
        assertEquals(false to false, bars())
        // Any other value brings back the navigation bar; the dock stays hidden.
        app.mainModel.reversing.postValue(2)
        LauncherStart.settle()
        assertEquals(true to false, bars())

        app.mainModel.topApp.postValue("com.example.maps")
        LauncherStart.settle()
        app.mainModel.topApp.postValue(app.packageName)
        LauncherStart.settle()
        assertEquals("com.example.maps", app.appModel.mLastApp.value)

        val cameras = AutoManager.requestInstance()
        cameras.reportVideo(10, 1, Size(1280, 720))
        cameras.reportVideo(16, 1, Size(1280, 720))
        LauncherStart.settle()
        assertEquals(true to true, app.appModel.is360Active.value to app.appModel.isDvrActive.value)
        cameras.reportVideo(16, 1, null)
        cameras.reportVideo(12, 1, null) // no adapter watches feed 12
        LauncherStart.settle()
        assertEquals(true to false, app.appModel.is360Active.value to app.appModel.isDvrActive.value)
    }
}
