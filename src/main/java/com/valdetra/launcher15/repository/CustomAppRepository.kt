/*
 * Each public get/set pair works on one preferences key. ComponentName lists pass through read and
 * write, which convert them to and from CustomApp JSON on the IO dispatcher. The seeded flag is
 * stored as a plain boolean. Writes use a synchronous commit, so a setter returns only after the
 * value has been persisted.
 */
package com.valdetra.launcher15.repository

import android.content.ComponentName
import android.content.Context
import androidx.core.content.edit
import com.valdetra.launcher15.ICarLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps the app-switch panel's apps, the custom app slots and whether the slots were seeded,
 * across restarts: each list is stored in SharedPreferences as JSON of [CustomApp].
 */
class CustomAppRepository(context: Context = ICarLauncher.me) {
    companion object {
        private const val NAME_SP = "custom_apps"
        private const val KEY_APP_TASKS = "app_tasks"
        private const val KEY_CUSTOM_APPS = "custom_apps"
        private const val KEY_INITIALIZED = "initialized"
    }

    /**
     * Only the application context is kept, so the repository never holds on to the shorter-lived
     * context passed in.
     */
    private val sharedPreferences =
        context.applicationContext.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE)

    suspend fun getAppTasks(): List<ComponentName> = read(KEY_APP_TASKS)

    suspend fun setAppTasks(apps: List<ComponentName>) = write(KEY_APP_TASKS, apps)

    suspend fun getCustomApps(): List<ComponentName> = read(KEY_CUSTOM_APPS)

    suspend fun setCustomApps(apps: List<ComponentName>) = write(KEY_CUSTOM_APPS, apps)

    suspend fun isInitialized(): Boolean = withContext(Dispatchers.IO) {
        sharedPreferences.getBoolean(KEY_INITIALIZED, false)
    }

    suspend fun setInitialized(initialized: Boolean) = withContext(Dispatchers.IO) {
        sharedPreferences.edit(commit = true) { putBoolean(KEY_INITIALIZED, initialized) }
    }

    private suspend fun read(key: String): List<ComponentName> = withContext(Dispatchers.IO) {
        // A key that was never written yields an empty list rather than null; malformed JSON makes
        // decodeFromString throw to the caller.
        val json = sharedPreferences.getString(key, null) ?: return@withContext emptyList()
        Json.decodeFromString<List<CustomApp>>(json).map { ComponentName(it.pkg, it.clazz) }
    }

    private suspend fun write(key: String, apps: List<ComponentName>) = withContext(Dispatchers.IO) {
        // Only package and class names are stored, and the list order is kept, so read returns
        // entries in the order they were written.
        val json = Json.encodeToString(apps.map { CustomApp(it.packageName, it.className) })
        sharedPreferences.edit(commit = true) { putString(key, json) }
    }
}
