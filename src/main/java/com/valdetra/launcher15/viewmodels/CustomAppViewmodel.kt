/*
 * Keeps a fixed row of four app slots in sync with the repository. On first start it stores four
 * default component names, then loads the saved names and resolves them through the launcher
 * model. It pads the row with a shared placeholder and publishes it as state. Insert and remove
 * intents replace one slot in that state and save the row without placeholders. Intents index into
 * the loaded row, so they need onInitialize to have finished loading.
 */
package com.valdetra.launcher15.viewmodels

import android.content.ComponentName
import androidx.lifecycle.viewModelScope
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.repository.CustomAppRepository
import kotlinx.coroutines.launch

class CustomAppViewmodel : StateViewModel<CustomAppState>(CustomAppState()) {
    /**
     * The number of slots the published row holds. Extra resolved apps are not shown.
     */
    private val appsCount = 4
    private val repository = CustomAppRepository()
    /**
     * One shared placeholder instance. Inequality with it is how insertApp strips empty slots
     * before saving. It is lazy, so the drawable is read on first use.
     */
    private val emptyItem: AppMetaData by lazy {
        val componentName = ComponentName("-", "-")
        val drawable =
            ICarLauncher.me.resources.getDrawable(R.drawable.app_add, null)
        AppMetaData("NULL", componentName, drawable)
    }

    override fun onInitialize() {
        viewModelScope.launch {
            // Initialize with 4 default apps if first time
            if (!repository.isInitialized()) {
                // Seeding happens only while the repository reports it is not initialized. The
                // flag is set after the defaults are stored.
                repository.setCustomApps(
                    listOf(
                        ComponentName("com.valdetra.media", "com.valdetra.media.MainAct"),
                        ComponentName("com.valdetra.filemanager", "com.valdetra.filemanager.FileManagerActivity"),
                        ComponentName("com.valdetra.video", "com.valdetra.video.main.VideoListActivity"),
                        ComponentName("com.valdetra.gallery", "com.valdetra.gallery.GalleryActivity")
                    )
                )
                repository.setInitialized(true)
            }
            // This runs in the same coroutine as the seeding, so the first load sees the defaults.
            getCustomApps(appsCount)
        }
    }

    /**
     * Any intent other than the two actions throws.
     */
    override fun Intent.handlerIntent() {
        when (this) {
            is CustomAppAction.InsertApp -> {
                insertApp(position, appMetaData)
            }

            is CustomAppAction.RemoveApp -> {
                removeApp(position)
            }

            else -> error("Unknown action: $this")
        }
    }

    /**
     * Only component names are persisted.
     */
    private suspend fun saveCustomApps(apps: List<AppMetaData>) {
        val customApps = apps.map { it.componentName }
        repository.setCustomApps(customApps)
    }

    private suspend fun getCustomApps(count: Int) {
        val customApps = repository.getCustomApps()
        val apps = ICarLauncher.me.mLauncherModel.getBestApps(customApps)

        val items = mutableListOf<AppMetaData>()
        
        // With two resolved apps the row becomes [a0, a1, empty, empty]. With six apps it holds
        // the first four.
        while (items.size < count) {
            if (items.size < apps.size) {
                items.add(apps[items.size])
            } else {
                items.add(emptyItem)
            }
        }

        update { it.copy(items) }
        // This saves the full resolved list, not the padded row.
        saveCustomApps(apps)
    }

    private fun insertApp(position: Int, appMetaData: AppMetaData) {
        viewModelScope.launch {
            // The position must index the current row, which is 0..3 after loading and empty
            // before it.
            val currentList = stateFlow.value.customApps.toMutableList()
            currentList[position] = appMetaData
            update { it.copy(currentList) }
            // With placeholders dropped, clearing slot 1 of [a,b,c,d] saves [a,c,d]. The next load
            // shows [a,c,d,empty].
            val filtered = currentList.filter { it != emptyItem }
            saveCustomApps(filtered)
        }
    }

    /**
     * Removing a slot means filling it with the placeholder.
     */
    fun removeApp(position: Int) {
        insertApp(position, emptyItem)
    }
}
