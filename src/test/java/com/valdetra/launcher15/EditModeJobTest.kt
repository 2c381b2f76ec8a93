/*
 * Checks that each edit mode the launcher enters matches the overlay adapter's drawer state: modes
 * 1 and 2 open the drawer, mode 4 does not. Every change is followed by settle(), so posted work
 * reaches both the editMode value and the adapter before the asserts read them.
 */
package com.valdetra.launcher15

import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Edit modes 1 and 2 (dock, navigation bar) open the drawer; 4 (window) does not. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class EditModeJobTest {
    private val app get() = ICarLauncher.me

    private fun mode() = app.appModel.editMode.value

    @Test
    fun editModesOpenAndCloseTheDrawer() {
        LauncherStart.start()
        // The cast throws if the overlay manager was bound with a different adapter type.
        val ui = OverlayManager.getInstance().adapter as OverlayUiAdapter
        assertEquals(false, ui.isAppsAndWidgetsShowed)

        app.enableEditMode(1)
        LauncherStart.settle()
        assertEquals(1 to true, mode() to ui.isAppsAndWidgetsShowed)
        // Another mode is only entered from normal, and closeWindowEditMode only closes mode 4.
        app.enableEditMode(2)
        app.closeWindowEditMode()
        LauncherStart.settle()
        assertEquals(1, mode())

        // Closing the drawer returns to normal.
        ui.showOrHideAppsAndWidgets(false)
        LauncherStart.settle()
        assertEquals(0, mode())

        app.enableEditMode(2)
        LauncherStart.settle()
        assertEquals(2 to true, mode() to ui.isAppsAndWidgetsShowed)
        ui.showOrHideAppsAndWidgets(false)
        LauncherStart.settle()

        // The drawer was closed just before, so mode 4 starts from normal and must leave it
        // closed.
        app.enableEditMode(4)
        LauncherStart.settle()
        assertEquals(4 to false, mode() to ui.isAppsAndWidgetsShowed)
        app.closeWindowEditMode()
        LauncherStart.settle()
        assertEquals(0, mode())
    }
}
