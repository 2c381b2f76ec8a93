/*
 * Keeps an ordered list of app slots and a PiP overlay flag as view-model state. Initialization
 * loads stored component names, runs them through the launcher model's checkLastApps with the PiP
 * filter, falls back to the default PiP app if none remain, and saves the result. Insert and
 * remove edit a copy of the state list and persist only real apps, so the placeholder stays in
 * state alone.
 */
package com.valdetra.launcher15.viewmodels

import android.content.ComponentName
import androidx.lifecycle.viewModelScope
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherConstant
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.repository.CustomAppRepository
import com.valdetra.launcher15.utils.PipComponentUtil
import kotlinx.coroutines.launch

class AppTaskViewModel : StateViewModel<AppTaskState>(AppTaskState()) {
    /**
     * Slot limit: the placeholder is appended only while the list holds fewer entries than this.
     */
    private val appsCount = 4
    private val repository = CustomAppRepository()

    // Placeholder entry shown as the "add app" slot
    internal val emptyItem: AppMetaData by lazy {
        AppMetaData(
            mDisplayName = "NULL",
            componentName = ComponentName("-", "-"),
            mIcon = ICarLauncher.me.resources.getDrawable(R.drawable.app_add, null)
        )
    }

    override fun onInitialize() {
        viewModelScope.launch {
            getAppTasks(appsCount)
        }
    }

    /**
     * Intents that are not one of these four AppTaskAction cases throw through error().
     */
    override fun Intent.handlerIntent() = when (this) {
        is AppTaskAction.InsertApp -> insertApp(position, appMetaData)
        is AppTaskAction.RemoveApp -> removeApp(position)
        is AppTaskAction.ShowPipOverlay -> update { it.copy(showPipOverlay = true) }
        is AppTaskAction.HidePipOverlay -> update { it.copy(showPipOverlay = false) }
        else -> error("Unknown action: $this")
    }

    private suspend fun saveAppTasks(apps: List<AppMetaData>) {
        repository.setAppTasks(apps.map { it.componentName })
    }

    private suspend fun getAppTasks(count: Int) {
        val cacheComponentNames = repository.getAppTasks()
        val lastApps = ICarLauncher.me.mLauncherModel.checkLastApps(
            checkApps = cacheComponentNames,
            filter = LauncherConstant.pipfilter
        )
        if (lastApps.isEmpty()) {
            val defaultPip = ICarLauncher.me.mLauncherModel.findAppMetaData(PipComponentUtil.getDefault())
            defaultPip?.let { lastApps.add(it) }
        }
        // Saved before the placeholder is added, so the repository receives only real component
        // names.
        saveAppTasks(lastApps)

        // Example: two apps survive the check, so the state becomes those two plus the
        // placeholder, three entries.
        if (lastApps.size < count) {
            lastApps.add(emptyItem)
        }

        update { old ->
            old.copy(taskList = lastApps)
        }
    }

    private fun insertApp(position: Int, appMetaData: AppMetaData) {
        viewModelScope.launch {
            val previous = stateFlow.value
            val newList = previous.taskList.toMutableList()
            // Overwrites the slot, usually the placeholder: [A, +] with B at 1 gives [A, B], then
            // a placeholder is re-added because size 2 is below 4.
            newList[position] = appMetaData

            if (newList.size < appsCount && emptyItem !in newList) {
                newList.add(emptyItem)
            }

            // Emit the updated list first
            update { old ->
                old.copy(taskList = newList)
            }

            // Save only actual apps (exclude placeholder)
            val savedApps = newList.filter { it != emptyItem }
            saveAppTasks(savedApps)
        }
    }

    fun removeApp(position: Int) {
        viewModelScope.launch {
            val newList = stateFlow.value.taskList.toMutableList()
            newList.removeAt(position)
            // Example: [A, B, +] removing 0 saves [B] and emits [B, +]; unlike insertApp,
            // persistence happens before the state update.
            val savedApps = newList.filter { it != emptyItem }
            saveAppTasks(savedApps)
            update { old ->
                old.copy(taskList = savedApps + emptyItem)
            }
        }
    }
}
