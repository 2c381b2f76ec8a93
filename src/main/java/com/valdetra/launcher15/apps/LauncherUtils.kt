/*
 * Gathers the launchable activities of the current user through LauncherApps and turns them into
 * AppMetaData entries that carry a label, a component, a badged icon and a click action that
 * starts an explicit launcher intent. getMostRecentApps ranks usage statistics and resolves each
 * remaining package through getAppMetaData. getLauncherApps builds a map keyed by component for
 * the whole app list, skipping this launcher itself and blacklisted packages. The launchApp
 * overloads start activities either from a ready intent or from a package's default launch intent.
 * All members live in the companion object and keep no state between calls.
 */
package com.valdetra.launcher15.apps

import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.util.DisplayMetrics
import android.view.View
import com.valdetra.launcher15.LauncherModel
import com.valdetra.utils.ActivityUtils
import java.util.Collections
import java.util.Comparator
import java.util.function.Consumer
import java.util.function.Function

/**
 * Utility class for launcher operations including app listing and launching.
 */
class LauncherUtils {
    companion object {
        /**
         * One shared LaunchAppInfo built over an empty map.
         */
        val EMPTY_APP_INFO = LaunchAppInfo(emptyMap())
        
        /**
         * Comparator for sorting apps alphabetically by display name, ignoring case.
         */
        val ALPHABETICAL_COMPARATOR: Comparator<AppMetaData> =
            Comparator.comparing<AppMetaData, String>(AppMetaData::mDisplayName) { name: String, otherName: String ->
                name.compareTo(otherName, true)
            }

        /**
         * Gets list of the most recently used apps.
         */
        fun getMostRecentApps(context: Context, limit: Int): ArrayList<AppMetaData> {
            val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val launcherApps = context.getSystemService(android.content.pm.LauncherApps::class.java)
            val tempApps = ArrayList<AppMetaData>()

            // Usage of the last seven days
            val usageStatsList = manager.queryUsageStats(
                UsageStatsManager.INTERVAL_WEEKLY,
                System.currentTimeMillis() - 604800000L,
                System.currentTimeMillis()
            )

            // With no usage records, for example when usage access has not been granted, the empty
            // list is returned at once.
            if (usageStatsList.isEmpty()) {
                return tempApps
            }

            // The list is sorted in place by LastTimeUsedComparator, so candidates are examined in
            // that comparator's order.
            Collections.sort(usageStatsList, LastTimeUsedComparator())
            // Each outer iteration adds at most one app, so the result never exceeds count; with
            // limit 5 and 3 records, count is 3 and at most 3 apps come back.
            val count = Math.min(limit, usageStatsList.size)
            // j is shared across all outer iterations, so each record is inspected at most once;
            // once the scan reaches the end, the remaining outer iterations add nothing.
            var j = 0
            for (i in 0 until count) {
                while (j < usageStatsList.size) {
                    val packageName = usageStatsList[j++].packageName
                    if (packageName == context.packageName) {
                        continue
                    }
                    // j was already advanced, so j - 1 indexes the record whose package name was
                    // just read; records with no foreground time are skipped.
                    if (usageStatsList[j - 1].totalTimeInForeground == 0L) {
                        continue
                    }
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                    // Only packages whose default launch intent carries the launcher category
                    // count as launchable.
                    if (launchIntent != null && launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                        val appInfo = getAppMetaData(launcherApps, packageName)
                        // An entry that compares equal to one already collected is skipped; after
                        // an addition the inner loop breaks, so the outer loop moves on to the
                        // next slot.
                        if (appInfo != null && !tempApps.contains(appInfo)) {
                            tempApps.add(appInfo)
                            break
                        }
                    }
                }
            }
            return tempApps
        }

        /**
         * Gets the component of the first launcher activity of a package.
         */
        fun getLauncherActivity(launcherApps: LauncherApps, packageName: String): ComponentName? {
            val userActivities =
                launcherApps.getActivityList(packageName, Process.myUserHandle())
            // Returns null when the package has no launcher activity for the current user,
            // otherwise the component of the first entry in the list.
            return if (userActivities.isNullOrEmpty()) null
            else userActivities[0].componentName
        }

        /**
         * Returns the label of the package's first launcher activity for the current user, or null
         * when the package has no launcher activity.
         */
        fun getAppTitle(launcherApps: LauncherApps, packageName: String): String? {
            val userActivities =
                launcherApps.getActivityList(packageName, Process.myUserHandle())
            return if (userActivities.isNullOrEmpty()) null
            else userActivities[0].label as String
        }

        /**
         * Gets AppMetaData for a specific package name.
         */
        fun getAppMetaData(
            launcherApps: LauncherApps,
            packageName: String,
            filter: LauncherModel.Filter? = null
        ): AppMetaData? {
            val userActivities =
                launcherApps.getActivityList(packageName, Process.myUserHandle())
            // With no launcher activity for this user there is no metadata, so getMostRecentApps
            // drops the package.
            if (userActivities.isNullOrEmpty()) return null

            val info = userActivities[0]
            info?.let { mainActivity ->
                val launchIntent = Intent(Intent.ACTION_MAIN)
                // The intent names the exact component, and NEW_TASK allows it to be started from
                // a context that is not an activity.
                launchIntent.component = mainActivity.componentName
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Icons are requested at the xhdpi density.
                val icon = info.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH)
                // A filter may replace the icon through fixIcon; when there is no filter or
                // fixIcon yields null, the badged icon is kept. The click action starts the
                // captured intent from the clicked view.
                return AppMetaData(
                    info.label as String,
                    info.componentName,
                    filter?.fixIcon(info.componentName, icon) ?: icon,
                    Function<View, Boolean> { view: View ->
                        ActivityUtils.startActivitySafely(view, launchIntent)
                    }
                )
            }
            return null
        }

        /**
         * Gets all launchable apps, excluding blacklisted packages.
         */
        fun getLauncherApps(
            blackList: Set<String>? = null,
            launcherApps: LauncherApps,
            context: Context
        ): LaunchAppInfo {
            // Passing null as the package lists the launcher activities of every package for the
            // current user.
            val launcherActivities = launcherApps.getActivityList(null, Process.myUserHandle())
            // Keyed by component, so a package with several launcher activities gets one entry per
            // activity.
            val componentToAppMetaData = HashMap<ComponentName, AppMetaData>(launcherActivities.size)

            // Only removes this launcher's own activities; the order returned by getActivityList
            // is kept.
            val sortedActivities = launcherActivities
                .filter { context.packageName != it.componentName.packageName }

            for (appInfo in sortedActivities) {
                val componentName = appInfo.componentName
                val packageName = componentName.packageName

                // A blacklisted package loses all of its activities; a null blackList excludes
                // nothing.
                if (blackList != null && blackList.contains(packageName)) continue

                val launchIntent = Intent(Intent.ACTION_MAIN)
                launchIntent.component = componentName
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                componentToAppMetaData[componentName] = AppMetaData(
                    appInfo.label as String,
                    componentName,
                    appInfo.getBadgedIcon(DisplayMetrics.DENSITY_XHIGH),
                    Function<View, Boolean> { view: View ->
                        ActivityUtils.startActivitySafely(view, launchIntent)
                    },
                    Consumer<Context> {
                        // This second action looks up the package's default launch intent when it
                        // runs and falls back to the explicit intent for this component when the
                        // package has none.
                        var launchToSend =
                            it.packageManager.getLaunchIntentForPackage(packageName)
                        if (launchToSend == null) launchToSend = launchIntent
                        launchApp(it, launchToSend)
                    }
                )
            }
            return LaunchAppInfo(componentToAppMetaData)
        }

        /**
         * Launches an app using the provided intent.
         */
        fun launchApp(context: Context, intent: Intent?) {
            // Delegates to ActivityUtils.startActivitySafely with the given context and intent.
            ActivityUtils.startActivitySafely(context, intent)
        }

        /**
         * Launches an app by package name.
         */
        fun launchApp(context: Context, pkg: String) {
            // When the package has no launch intent, intent stays null and no category or flags
            // are added.
            val intent = context.packageManager.getLaunchIntentForPackage(pkg)?.apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Any exception from startActivity is caught and dropped, so a failed launch is silent
            // to the caller.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }
}
