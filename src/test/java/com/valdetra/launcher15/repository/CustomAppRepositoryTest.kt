/*
 * Writes a task list, a custom app list and the initialized flag through one CustomAppRepository,
 * then reads them back through a second instance on the same context. The test passes only if the
 * values live in storage that both instances share, not in the first object.
 */
package com.valdetra.launcher15.repository

import android.app.Application
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The custom app slots and the app-switch panel keep their apps across restarts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomAppRepositoryTest {

    @Test
    fun savedAppsSurviveANewInstance() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val tasks = listOf(ComponentName("com.example.maps", "com.example.maps.Main"))
        // Two entries in a set order; assertEquals on lists also checks that the order survives.
        val customApps = listOf(
            ComponentName("com.example.music", "com.example.music.Main"),
            ComponentName("com.example.video", "com.example.video.List")
        )
        CustomAppRepository(context).apply {
            setAppTasks(tasks)
            setCustomApps(customApps)
            setInitialized(true)
        }

        // A fresh instance, so every value read here must come from storage.
        val reopened = CustomAppRepository(context)
        assertEquals(tasks, reopened.getAppTasks())
        assertEquals(customApps, reopened.getCustomApps())
        assertTrue(reopened.isInitialized())
    }
}
