package com.valdetra.launcher15.home

import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.viewmodels.AppTaskViewModel
import com.valdetra.launcher15.viewmodels.CustomAppViewmodel
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.MainActivity
import com.valdetra.launcher15.R
import com.valdetra.launcher15.fragments.homemode.PipWindowFragment
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.fragments.DockBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties

/** Window mode's embedded app, its app-switch panel and the custom app slots, kept across a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class AppSlotsJobTest {
    private val map = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
    private val music = ComponentName("com.example.music", "com.example.music.Main")
    private val video = ComponentName("com.example.video", "com.example.video.Main")
    private val media = ComponentName("com.valdetra.media", "com.valdetra.media.MainAct")
    private val files = ComponentName("com.valdetra.filemanager", "com.valdetra.filemanager.FileManagerActivity")

    private lateinit var home: MainActivity
    private val panel get() = home.findViewById<RecyclerView>(R.id.rv_app_task)
    private val slots get() = home.findViewById<RecyclerView>(R.id.rv_custom_apps)

    private val pip get() = home.supportFragmentManager.findFragmentById(R.id.style_fragment) as PipWindowFragment
    /** What the panel and the slots hold; the add slot shows as "-". */
    private fun tasks() = ViewModelProvider(pip)[AppTaskViewModel::class.java].stateFlow.value.taskList.map { it.componentName.packageName }
    private fun slotApps() = ViewModelProvider(pip)[CustomAppViewmodel::class.java].stateFlow.value.customApps.map { it.componentName.packageName }
    private fun RecyclerView.tap(i: Int) = getChildAt(i).performClick().also { LauncherStart.settle() }
    private fun RecyclerView.press(i: Int) = getChildAt(i).performLongClick().also { LauncherStart.settle() }
    private fun dialog(tag: String) = (home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog
    /** Taps an app in the picker; Robolectric's LauncherActivityInfo labels it with its package. */
    private fun pick(pkg: String) = dialog("Selection")!!.findViewById<RecyclerView>(R.id.all_apps_list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.app_name).text == pkg }.performClick()
        LauncherStart.settle()
    }
    private fun confirm(ok: Boolean) {
        dialog("Confirm")!!.findViewById<View>(if (ok) R.id.confirm_ok_btn else R.id.confirm_cancel_btn).performClick()
        LauncherStart.settle()
    }
    /** The last app the home screen started (the window's TaskView or a slot). */
    private fun started() = generateSequence { shadowOf(home).nextStartedActivity }.mapNotNull { it.component }.lastOrNull()

    @Test
    fun appSwitchPanelAndCustomSlots() {
        OverlayJobs.install(map, "Map")
        OverlayJobs.install(music, "Music")
        OverlayJobs.install(video, "Video")
        OverlayJobs.install(media, "Media", system = true)
        OverlayJobs.install(files, "Files", system = true)
        ShadowSystemProperties.override("persist.launcher.embedded_pkgapp_task_1", music.packageName)
        ICarLauncher.me.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE).edit()
            .putString(AppViewModel.KEY_LAUNCHER_MODE, "WindowPip").commit()
        val first = LauncherStart.start()
        home = first.get()

        // The window starts the app the system property names, ahead of the default component.
        assertEquals(music, started())
        // The panel (shown and hidden by btn_pip_fun) holds the default PiP app and the add slot.
        val pipButton = home.findViewById<View>(R.id.btn_pip_fun)
        pipButton.performClick(); LauncherStart.settle()
        assertTrue(panel.isShown)
        assertEquals(listOf(map.packageName, "-"), tasks())
        pipButton.performClick(); LauncherStart.settle()
        assertFalse(panel.isShown)
        pipButton.performClick(); LauncherStart.settle()

        // Add opens the PiP app picker; a pick already in the panel is not added twice.
        panel.tap(1); pick(video.packageName)
        panel.tap(2); pick(video.packageName)
        panel.tap(2); pick(music.packageName)
        assertEquals(listOf(map, video, music).map { it.packageName } + "-", tasks())
        // The window's own app cannot be removed; another one goes after confirmation.
        panel.press(0)
        assertNull(dialog("Confirm"))
        panel.press(2); confirm(false)
        assertEquals(4, tasks().size)
        panel.press(2); confirm(true)
        assertEquals(listOf(map.packageName, video.packageName, "-"), tasks())
        // Tapping an app shows it in the window and hides the panel.
        panel.tap(1)
        assertEquals(video, started())
        assertFalse(panel.isShown)

        // Custom slots: the seeded apps that are installed, then add slots. A tap launches and
        // hides the dock; an add slot opens the picker; long-press empties a slot after confirming.
        assertEquals(listOf(media.packageName, files.packageName, "-", "-"), slotApps())
        (OverlayManager.getInstance().adapter as OverlayUiAdapter).showOrHideDock(true)
        LauncherStart.settle()
        assertNotNull(OverlayJobs.window<DockBar>())
        slots.tap(0)
        assertEquals(media, started())
        assertNull(OverlayJobs.window<DockBar>())
        slots.tap(2); pick(music.packageName)
        slots.tap(3); pick(media.packageName)
        slots.press(3)
        assertNull(dialog("Confirm"))
        slots.press(1); confirm(true)
        assertEquals(listOf(media.packageName, "-", music.packageName, "-"), slotApps())

        // Restart: the window shows the app picked last, the panel and the slots are kept.
        first.pause().stop().destroy()
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LauncherStart.settle()
        assertEquals(video, started())
        assertEquals(listOf(map.packageName, video.packageName, "-"), tasks())
        // The slots are saved without their gaps.
        assertEquals(listOf(media.packageName, music.packageName, "-", "-"), slotApps())
    }
}
